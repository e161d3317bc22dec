package me.meltenix.mealmate.data.remote.interceptor

import javax.inject.Inject
import me.meltenix.mealmate.data.preferences.TokenStore
import me.meltenix.mealmate.data.remote.AuthEvent
import me.meltenix.mealmate.data.remote.AuthEventBus
import okhttp3.Interceptor
import okhttp3.Response

/**
 * A 401 while a token is stored means the server no longer accepts it: the token is dropped and
 * Unauthorized is announced. A 401 without a token, such as a refused login, is left to the caller.
 */
class UnauthorizedInterceptor @Inject constructor(
    private val tokenStore: TokenStore,
    private val authEventBus: AuthEventBus,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401 && tokenStore.hasToken()) {
            tokenStore.clear()
            authEventBus.emit(AuthEvent.Unauthorized)
        }
        return response
    }
}
