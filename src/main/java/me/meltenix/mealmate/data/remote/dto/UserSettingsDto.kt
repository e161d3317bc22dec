package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The settings the server keeps for the user; either may be null when never set.
 */
@Serializable
data class UserSettingsDto(
    @SerialName("daily_calorie_target") val dailyCalorieTarget: Double? = null,
    @SerialName("food_preferences") val foodPreferences: String? = null,
)
