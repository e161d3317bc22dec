/*
 * Request body asking for meal suggestions that fit the calories and nutrients left for the day,
 * with JSON keys in snake_case.
 */
package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only remainingCalories is required; other fields default to null or a count of 3, and whether
 * defaults are encoded depends on the Json configuration.
 */
@Serializable
data class SuggestMealsRequest(
    @SerialName("remaining_calories") val remainingCalories: Double,
    @SerialName("remaining_protein") val remainingProtein: Double? = null,
    @SerialName("remaining_carbs") val remainingCarbs: Double? = null,
    @SerialName("remaining_fat") val remainingFat: Double? = null,
    @SerialName("remaining_fiber") val remainingFiber: Double? = null,
    val preferences: String? = null,
    val count: Int = 3
)
