package me.meltenix.mealmate.service

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether a sync pass is running, shared by the sync service and the screens that show it.
 */
@Singleton
class SyncStatus @Inject constructor() {
    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing.asStateFlow()

    fun set(syncing: Boolean) {
        _isSyncing.value = syncing
    }
}
