package me.meltenix.mealmate.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.meltenix.mealmate.data.mapper.toDomain
import me.meltenix.mealmate.data.mapper.toResult
import me.meltenix.mealmate.data.remote.api.MealMateApi
import me.meltenix.mealmate.data.remote.dto.AnalyzeTextRequest
import me.meltenix.mealmate.data.remote.dto.SuggestMealsRequest
import me.meltenix.mealmate.domain.model.AnalysisResult
import me.meltenix.mealmate.domain.model.FoodSuggestion
import me.meltenix.mealmate.domain.model.MealSuggestion
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Food data repository.
 *
 * Text and photo analysis is delegated to the MealMate backend.
 */
@Singleton
class FoodRepository @Inject constructor(
    private val api: MealMateApi,
) {

    /** Search food — delegated to backend. */
    suspend fun searchFood(query: String): List<FoodSuggestion> = withContext(Dispatchers.IO) {
        // Running on Dispatchers.IO lets callers invoke this from the main thread. API errors are
        // not caught here and reach the caller.
        api.searchFood(query).map { it.toDomain() }
    }

    /** Food suggestions — delegated to backend. */
    suspend fun foodSuggestions(): List<FoodSuggestion> = withContext(Dispatchers.IO) {
        api.foodSuggestions().map { it.toDomain() }
    }

    /** Analyze a text food description via the backend endpoint. */
    suspend fun analyzeText(query: String): AnalysisResult = withContext(Dispatchers.IO) {
        api.analyzeText(AnalyzeTextRequest(query)).toResult()
    }

    /**
     * Analyze a meal photo via the backend endpoint.
     * Sends the image as a multipart upload.
     */
    suspend fun analyzeImage(bytes: ByteArray): AnalysisResult = withContext(Dispatchers.IO) {
        // The bytes are sent as given, without re-encoding, but the part is always labeled
        // image/jpeg, so callers should pass JPEG data.
        val body = bytes.toRequestBody("image/jpeg".toMediaType())
        // Every upload uses the same form field name and file name, whatever the input.
        val part = MultipartBody.Part.createFormData("photo", "meal.jpg", body)
        api.analyzeImage(part).toResult()
    }

    /**
     * Suggest meals for the remaining nutrition values via the backend endpoint.
     */
    suspend fun suggestMeals(
        remainingCalories: Double,
        remainingProtein: Double?,
        remainingCarbs: Double?,
        remainingFat: Double?,
        remainingFiber: Double?,
        preferences: String?,
        count: Int = 3,
    ): List<MealSuggestion> = withContext(Dispatchers.IO) {
        // Count and the remaining values are not range-checked here; null nutrient values are
        // passed through as null.
        api.suggestMeals(
            SuggestMealsRequest(
                remainingCalories = remainingCalories,
                remainingProtein = remainingProtein,
                remainingCarbs = remainingCarbs,
                remainingFat = remainingFat,
                remainingFiber = remainingFiber,
                preferences = preferences,
                count = count,
            ),
        ).map { it.toDomain() }
    }
}
