/*
 * Keeps the app's signed-in state in step with the stored token and user details. Registering,
 * logging in, Apple sign-in and a directly supplied token all end in applyAuth, which saves the
 * token and user, sets the authentication flow to true and emits LoggedIn. logout and clearLocal
 * undo these steps and emit LoggedOut. A collector started at construction calls clearLocal
 * whenever the event bus reports Unauthorized.
 */
package me.meltenix.mealmate.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import me.meltenix.mealmate.data.preferences.SettingsStore
import me.meltenix.mealmate.data.preferences.TokenStore
import me.meltenix.mealmate.data.remote.AuthEvent
import me.meltenix.mealmate.data.remote.AuthEventBus
import me.meltenix.mealmate.data.remote.api.MealMateApi
import me.meltenix.mealmate.data.remote.dto.AppleLoginRequest
import me.meltenix.mealmate.data.remote.dto.LoginRequest
import me.meltenix.mealmate.data.remote.dto.RegisterRequest

@Singleton
class AuthRepository @Inject constructor(
    private val api: MealMateApi,
    private val tokenStore: TokenStore,
    private val settingsStore: SettingsStore,
    private val authEventBus: AuthEventBus,
) {
    /**
     * Seeded from whether a token exists at construction, so a stored token counts as signed in
     * before any server check.
     */
    private val _isAuthenticated = MutableStateFlow(tokenStore.hasToken())
    /**
     * Read-only view, so only this class changes the value.
     */
    val isAuthenticated: Flow<Boolean> = _isAuthenticated.asStateFlow()

    init {
        // A token the server no longer accepts signs the app out, the same way as a logout.
        CoroutineScope(SupervisorJob()).launch {
            // Only Unauthorized passes the filter, so the LoggedOut that clearLocal emits on the
            // same bus does not trigger it again.
            authEventBus.events.filterIsInstance<AuthEvent.Unauthorized>().collect { clearLocal() }
        }
    }

    fun hasToken(): Boolean = tokenStore.hasToken()

    suspend fun register(name: String, email: String, password: String, confirm: String) {
        val dto = api.register(RegisterRequest(name, email, password, confirm))
        applyAuth(dto.token, dto.user.id, dto.user.name, dto.user.email)
    }

    suspend fun login(email: String, password: String) {
        val dto = api.login(LoginRequest(email, password))
        applyAuth(dto.token, dto.user.id, dto.user.name, dto.user.email)
    }

    suspend fun appleLogin(
        identityToken: String,
        userIdentifier: String,
        name: String?,
        email: String?,
    ) {
        val dto = api.appleLogin(AppleLoginRequest(identityToken, userIdentifier, name, email))
        applyAuth(dto.token, dto.user.id, dto.user.name, dto.user.email)
    }

    /**
     * Applies a token the caller already has, without a network call.
     */
    suspend fun applyToken(token: String, userId: Int, name: String, email: String) {
        applyAuth(token, userId, name, email)
    }

    suspend fun logout() {
        // A failed server-side logout is ignored; local state is cleared regardless.
        runCatching { api.logout() }
        clearLocal()
    }

    suspend fun clearLocal() {
        tokenStore.clear()
        settingsStore.clear()
        _isAuthenticated.value = false
        authEventBus.emit(AuthEvent.LoggedOut)
    }

    private suspend fun applyAuth(token: String, userId: Int, name: String, email: String) {
        // The token is saved before the flow turns true, so observers reacting to true find it
        // already stored.
        tokenStore.save(token)
        settingsStore.updateUser(userId, name, email)
        _isAuthenticated.value = true
        authEventBus.emit(AuthEvent.LoggedIn)
    }
}
