/*
 * Fixed set of authentication signals that AuthEventBus carries to subscribers.
 */
package me.meltenix.mealmate.data.remote

sealed class AuthEvent {
    object LoggedIn : AuthEvent()

    object LoggedOut : AuthEvent()

    object Unauthorized : AuthEvent()
}
