/*
 * Drives the sign-in screens by exposing three StateFlows (logged-in, loading and error message)
 * and running authentication work in viewModelScope. Email/password login and registration, and
 * the Apple flow, each end by calling settingsRepository.pullRemote after the repository call
 * succeeds. Apple sign-in is split in two: one call opens the backend redirect in a Custom Tab,
 * and a second parses a returned Uri. Errors are stored as text in error until clearError or the
 * next attempt resets them.
 */
package me.meltenix.mealmate.ui.auth

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.meltenix.mealmate.data.repository.AuthRepository
import me.meltenix.mealmate.data.repository.SettingsRepository
import me.meltenix.mealmate.di.NetworkModule
import org.json.JSONObject

class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Seeded from hasToken so observers have a value before the repository flow first emits; after
     * that, only the collector in init writes it.
     */
    private val _isLoggedIn = MutableStateFlow(authRepository.hasToken())
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        // Mirror the repository's authentication state into _isLoggedIn.
        viewModelScope.launch {
            authRepository.isAuthenticated.collect { authed ->
                _isLoggedIn.value = authed
            }
        }
    }

    /**
     * Queries the repository directly instead of reading isLoggedIn, so it can differ from the
     * StateFlow until the collector catches up.
     */
    fun hasToken(): Boolean = authRepository.hasToken()

    /**
     * `onSuccess` runs only after the remote settings pull completes.
     */
    fun login(email: String, password: String, onSuccess: () -> Unit = {}) {
        // While a request is running, a second call returns without doing anything, so repeated
        // taps start only one request.
        if (_isLoading.value) return
        _isLoading.value = true
        _error.value = null
        viewModelScope.launch {
            // Only the email is trimmed; the password is passed unchanged.
            runCatching { authRepository.login(email.trim(), password) }
                .onSuccess {
                    settingsRepository.pullRemote()
                    onSuccess()
                }
                .onFailure { _error.value = it.localizedMessage ?: "Login failed" }
            // Reached after either outcome, so the loading flag is cleared whether the call
            // succeeded or failed.
            _isLoading.value = false
        }
    }

    fun register(
        name: String,
        email: String,
        password: String,
        confirm: String,
        onSuccess: () -> Unit = {}
    ) {
        if (_isLoading.value) return
        _isLoading.value = true
        _error.value = null
        viewModelScope.launch {
            runCatching {
                authRepository.register(name.trim(), email.trim(), password, confirm)
            }
                .onSuccess {
                    settingsRepository.pullRemote()
                    onSuccess()
                }
                .onFailure { _error.value = it.localizedMessage ?: "Registration failed" }
            _isLoading.value = false
        }
    }

    fun startAppleSignIn(context: Context) {
        val intent = CustomTabsIntent.Builder().build()
        intent.launchUrl(
            context,
            Uri.parse("${NetworkModule.baseUrl}auth/apple/redirect?state=android")
        )
    }

    fun completeAppleSignIn(uri: Uri) {
        // An error parameter is checked first and takes priority even if a token is also present.
        val error = uri.getQueryParameter("error")
        if (!error.isNullOrBlank()) {
            _error.value = "Apple sign-in failed: $error"
            return
        }

        val token = uri.getQueryParameter("token")
        val userJson = uri.getQueryParameter("user")
        if (token.isNullOrBlank() || userJson.isNullOrBlank()) {
            _error.value = "Apple sign-in did not return a token"
            return
        }

        val user = runCatching { JSONObject(userJson) }.getOrNull()
        // A missing id gives -1 and a JSON parse failure gives a null user; both end as null here,
        // as does an id of 0.
        val userId = user?.optInt("id", -1)?.takeIf { it > 0 }
        // optString yields an empty string for absent keys, so name and email may be empty.
        val userName = user?.optString("name").orEmpty()
        val userEmail = user?.optString("email").orEmpty()

        if (userId == null) {
            _error.value = "Apple sign-in returned an invalid user payload"
            return
        }

        // Unlike login and register, this path has no busy guard and sets the loading flag inside
        // the coroutine.
        viewModelScope.launch {
            _isLoading.value = true
            runCatching { authRepository.applyToken(token, userId, userName, userEmail) }
                .onSuccess { settingsRepository.pullRemote() }
                .onFailure { _error.value = it.localizedMessage ?: "Apple sign-in failed" }
            _isLoading.value = false
        }
    }

    fun logout() {
        // isLoggedIn is not set here; it changes only through the isAuthenticated collector.
        viewModelScope.launch { authRepository.logout() }
    }

    fun clearError() { _error.value = null }
}
