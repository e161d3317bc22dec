/*
 * Holds a user's profile and preferences; every field has a default, so UserSettings() is complete
 * and leaves the identity fields null.
 */
package me.meltenix.mealmate.domain.model

import java.time.LocalTime

data class UserSettings(
    val userId: Int? = null,
    val userName: String? = null,
    val userEmail: String? = null,
    val dailyCalorieTarget: Double = 2000.0,
    val foodPreferences: String = "",
    val healthConnectSyncEnabled: Boolean = false,
    val remindersEnabled: Boolean = false,
    val breakfastTime: LocalTime = LocalTime.of(8, 0),
    val lunchTime: LocalTime = LocalTime.of(12, 0),
    val dinnerTime: LocalTime = LocalTime.of(18, 0)
)
