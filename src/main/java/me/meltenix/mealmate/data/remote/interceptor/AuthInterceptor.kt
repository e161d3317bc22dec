package me.meltenix.mealmate.data.remote.interceptor

import javax.inject.Inject
import me.meltenix.mealmate.data.preferences.TokenStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for JSON and, while a token is stored, sends it as a Bearer token.
 */
class AuthInterceptor @Inject constructor(
    private val tokenStore: TokenStore,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().header("Accept", "application/json")
        tokenStore.read()?.takeIf { it.isNotBlank() }?.let { request.header("Authorization", "Bearer $it") }
        return chain.proceed(request.build())
    }
}
