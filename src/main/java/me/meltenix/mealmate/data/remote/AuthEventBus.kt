/*
 * Lets any code broadcast AuthEvent values to whoever is collecting events at that moment.
 */
package me.meltenix.mealmate.data.remote

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A thin in-process event bus for authentication events.
 */
@Singleton
@Suppress("ktlint:standard:no-consecutive-blank-lines")
class AuthEventBus @Inject constructor() {
    /**
     * With no replay, events sent while nobody collects are lost. One buffer slot with DROP_OLDEST
     * means tryEmit never fails and keeps the newest event.
     */
    private val _events =
        MutableSharedFlow<AuthEvent>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    val events: SharedFlow<AuthEvent> = _events.asSharedFlow()


    fun emit(event: AuthEvent) {
        _events.tryEmit(event)
    }
}
