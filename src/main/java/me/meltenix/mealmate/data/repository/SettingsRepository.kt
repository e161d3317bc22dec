/*
 * Keeps user settings in a local SettingsStore and syncs part of them with the remote MealMateApi.
 * Readers observe the store's flow. pullRemote copies server values into the store, and the push
 * methods write to the store before calling the server. The Health Connect, reminder and meal-time
 * setters only write to the store.
 */
package me.meltenix.mealmate.data.repository

import java.time.LocalTime

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

import me.meltenix.mealmate.data.preferences.SettingsStore
import me.meltenix.mealmate.data.remote.api.MealMateApi
import me.meltenix.mealmate.data.remote.dto.UpdateSettingsRequest
import me.meltenix.mealmate.data.remote.dto.UserSettingsDto
import me.meltenix.mealmate.domain.model.UserSettings

@Singleton
class SettingsRepository @Inject constructor(
    private val api: MealMateApi,
    private val store: SettingsStore,
) {
    /**
     * Backed directly by the store, so writes from pullRemote or the push methods reach collectors
     * through this flow.
     */
    val settings: Flow<UserSettings> = store.settings

    // Remote failures are ignored; only values present in the response are stored locally.
    suspend fun pullRemote(): Unit = withContext(Dispatchers.IO) {
        // Any exception from getSettings, or a null result, ends the pull with the store
        // unchanged.
        val dto = runCatching { api.getSettings() }.getOrNull() ?: return@withContext
        // A null field leaves the existing local value in place instead of clearing it.
        dto.dailyCalorieTarget?.let { store.updateCalorieTarget(it) }
        dto.foodPreferences?.let { store.updateFoodPreferences(it) }
    }

    // The local value is saved first; the remote update's outcome is returned as a Result.
    suspend fun pushCalorieTarget(value: Double): Result<UserSettingsDto> = withContext(Dispatchers.IO) {
        store.updateCalorieTarget(value)
        runCatching { api.updateSettings(UpdateSettingsRequest(dailyCalorieTarget = value)) }
    }

    suspend fun pushFoodPreferences(value: String?): Result<UserSettingsDto> = withContext(Dispatchers.IO) {
        // A null value is stored locally as an empty string but is sent to the server as null.
        store.updateFoodPreferences(value.orEmpty())
        runCatching { api.updateSettings(UpdateSettingsRequest(foodPreferences = value)) }
    }

    /**
     * Local only: these setters make no remote call, so the server never receives these values.
     */
    suspend fun setHealthConnectSync(enabled: Boolean) {
        store.updateHealthConnectSync(enabled)
    }

    suspend fun setRemindersEnabled(enabled: Boolean) {
        store.updateRemindersEnabled(enabled)
    }

    suspend fun setBreakfastTime(time: LocalTime) {
        store.updateBreakfastTime(time)
    }

    suspend fun setLunchTime(time: LocalTime) {
        store.updateLunchTime(time)
    }

    suspend fun setDinnerTime(time: LocalTime) {
        store.updateDinnerTime(time)
    }
}
