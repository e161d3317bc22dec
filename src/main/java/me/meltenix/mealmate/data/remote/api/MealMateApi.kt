/*
 * Declares the MealMate backend calls for Retrofit, which generates the implementation: account
 * and session, meals with photos, text and image analysis, settings, and food and meal
 * suggestions. Each suspend function resolves its relative path against the Retrofit base URL. It
 * suspends until the reply is converted to the declared type, and throws instead of returning when
 * the status is not successful.
 */
package me.meltenix.mealmate.data.remote.api

import me.meltenix.mealmate.data.remote.dto.AnalysisResponseDto
import me.meltenix.mealmate.data.remote.dto.AnalyzeTextRequest
import me.meltenix.mealmate.data.remote.dto.AppleLoginRequest
import me.meltenix.mealmate.data.remote.dto.AuthResponseDto
import me.meltenix.mealmate.data.remote.dto.FoodSuggestionDto
import me.meltenix.mealmate.data.remote.dto.LoginRequest
import me.meltenix.mealmate.data.remote.dto.MealDto
import me.meltenix.mealmate.data.remote.dto.MealSuggestionDto
import me.meltenix.mealmate.data.remote.dto.MealUpsertRequest
import me.meltenix.mealmate.data.remote.dto.MessageResponseDto
import me.meltenix.mealmate.data.remote.dto.PaginatedMealsDto
import me.meltenix.mealmate.data.remote.dto.RegisterRequest
import me.meltenix.mealmate.data.remote.dto.SuggestMealsRequest
import me.meltenix.mealmate.data.remote.dto.UpdateSettingsRequest
import me.meltenix.mealmate.data.remote.dto.UserDto
import me.meltenix.mealmate.data.remote.dto.UserSettingsDto

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

@Suppress("ktlint:standard:no-consecutive-blank-lines")
interface MealMateApi {
    /**
     * Register, login and appleLogin all reply with the same AuthResponseDto shape.
     */
    @POST("register")
    suspend fun register(@Body body: RegisterRequest): AuthResponseDto

    @POST("login")
    suspend fun login(@Body body: LoginRequest): AuthResponseDto

    @GET("user")
    suspend fun me(): UserDto

    @POST("logout")
    suspend fun logout(): MessageResponseDto

    // Meals
    @GET("meals")
    suspend fun listMeals(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 500,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null,
    ): PaginatedMealsDto

    @GET("meals/{id}")
    suspend fun getMeal(
        @Path("id") id: String,
    ): MealDto

    /**
     * Sends each map entry as a named form part. When photo is null, Retrofit leaves that part
     * out, so a meal can be created without an image.
     */
    @Multipart
    @POST("meals")
    suspend fun createMealMultipart(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part photo: MultipartBody.Part? = null,
    ): MealDto

    /**
     * Same endpoint as createMealMultipart, but the meal goes as a serialized JSON body with no
     * photo.
     */
    @POST("meals")
    suspend fun createMealJson(
        @Body body: MealUpsertRequest,
    ): MealDto

    @PUT("meals/{id}")
    suspend fun updateMealJson(
        @Path("id") id: String,
        @Body body: MealUpsertRequest,
    ): MealDto

    @DELETE("meals/{id}")
    suspend fun deleteMeal(
        @Path("id") id: String,
    ): MessageResponseDto

    /**
     * Sends a photo for an existing meal id and returns the meal as the server reports it after
     * the upload.
     */
    @Multipart
    @POST("meals/{id}/photo")
    suspend fun uploadMealPhoto(
        @Path("id") id: String,
        @Part photo: MultipartBody.Part,
    ): MealDto

    @Streaming
    @GET("meals/{id}/photo")
    suspend fun getMealPhoto(
        @Path("id") id: String,
        @Query("w") width: Int? = null,
    ): ResponseBody

    // Analysis
    @POST("analyze/text")
    suspend fun analyzeText(
        @Body body: AnalyzeTextRequest,
    ): AnalysisResponseDto

    /**
     * Only a photo part is sent, and the reply has the same shape as analyzeText.
     */
    @Multipart
    @POST("analyze/image")
    suspend fun analyzeImage(
        @Part photo: MultipartBody.Part,
    ): AnalysisResponseDto

    // Settings
    @GET("settings")
    suspend fun getSettings(): UserSettingsDto

    @PUT("settings")
    suspend fun updateSettings(
        @Body body: UpdateSettingsRequest,
    ): UserSettingsDto

    // Apple
    @POST("auth/apple")
    suspend fun appleLogin(
        @Body body: AppleLoginRequest,
    ): AuthResponseDto

    // Suggestions
    @POST("suggest")
    suspend fun suggestMeals(
        @Body body: SuggestMealsRequest,
    ): List<MealSuggestionDto>

    // Food
    @GET("food/suggestions")
    suspend fun foodSuggestions(): List<FoodSuggestionDto>

    /**
     * Retrofit URL-encodes the query text into the q parameter.
     */
    @GET("food/search")
    suspend fun searchFood(
        @Query("q") query: String,
    ): List<FoodSuggestionDto>
}
