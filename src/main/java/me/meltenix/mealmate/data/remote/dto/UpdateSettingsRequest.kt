/*
 * Settings update request body whose two fields map to snake_case JSON keys, default to null, and
 * so can be set one at a time.
 */
package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateSettingsRequest(
    @SerialName("daily_calorie_target") val dailyCalorieTarget: Double? = null,
    @SerialName("food_preferences") val foodPreferences: String? = null,
)
