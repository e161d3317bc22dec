package me.meltenix.mealmate.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import me.meltenix.mealmate.data.remote.api.MealMateApi
import me.meltenix.mealmate.data.remote.interceptor.AuthInterceptor
import me.meltenix.mealmate.data.remote.interceptor.UnauthorizedInterceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Provides the OkHttp client, which adds the bearer token and reports a 401, and the Retrofit
 * MealMateApi built on it. Unknown JSON keys from the server are ignored.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    const val DEFAULT_BASE_URL = "https://mealmate.example/api/"

    /** The API's base URL: the system property mealmate.api.url when set, else the production address. */
    val baseUrl: String get() = System.getProperty("mealmate.api.url") ?: DEFAULT_BASE_URL

    private val json = Json { ignoreUnknownKeys = true }

    @Provides
    @Singleton
    fun provideOkHttp(
        authInterceptor: AuthInterceptor,
        unauthorizedInterceptor: UnauthorizedInterceptor,
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(unauthorizedInterceptor)
            .build()

    @Provides
    @Singleton
    fun provideApi(client: OkHttpClient): MealMateApi =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(MealMateApi::class.java)
}
