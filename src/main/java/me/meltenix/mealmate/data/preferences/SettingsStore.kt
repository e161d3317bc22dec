/*
 * Persists the user's settings in a Preferences DataStore named "settings" and exposes them as a
 * Flow of UserSettings. Each update method runs one edit transaction. Every committed edit
 * re-emits through settings, where toSettings fills in defaults for absent keys. Meal times are
 * written as seconds of day in Long keys and read back clamped to a valid LocalTime.
 */
package me.meltenix.mealmate.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import me.meltenix.mealmate.domain.model.UserSettings

/**
 * The delegate gives one DataStore instance per process for this file name, and every read and
 * write in the class goes through it.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

@Singleton
class SettingsStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val store: DataStore<Preferences>
        get() = context.dataStore

    // Collectors get the current values first and a fresh UserSettings after each committed edit.
    val settings: Flow<UserSettings> = store.data.map { prefs -> prefs.toSettings() }

    // A null argument removes that key instead of storing a value, so updateUser(null, null, null)
    // leaves userId, userName and userEmail null in settings. All three keys change in the same
    // transaction.
    suspend fun updateUser(id: Int?, name: String?, email: String?) {
        store.edit { prefs ->
            if (id != null) prefs[Keys.USER_ID] = id else prefs.remove(Keys.USER_ID)
            if (name != null) prefs[Keys.USER_NAME] = name else prefs.remove(Keys.USER_NAME)
            if (email != null) prefs[Keys.USER_EMAIL] = email else prefs.remove(Keys.USER_EMAIL)
        }
    }

    suspend fun updateCalorieTarget(value: Double) {
        store.edit { prefs -> prefs[Keys.CALORIE_TARGET] = value }
    }

    suspend fun updateFoodPreferences(value: String) {
        store.edit { prefs -> prefs[Keys.FOOD_PREFERENCES] = value }
    }

    suspend fun updateHealthConnectSync(enabled: Boolean) {
        store.edit { prefs -> prefs[Keys.HEALTH_CONNECT] = enabled }
    }

    suspend fun updateRemindersEnabled(enabled: Boolean) {
        store.edit { prefs -> prefs[Keys.REMINDERS_ENABLED] = enabled }
    }

    suspend fun updateBreakfastTime(time: LocalTime) {
        // Stored as seconds since midnight, so 07:30 is written as 27000.
        store.edit { prefs -> prefs[Keys.BREAKFAST_TIME] = time.toSecondOfDay().toLong() }
    }

    suspend fun updateLunchTime(time: LocalTime) {
        store.edit { prefs -> prefs[Keys.LUNCH_TIME] = time.toSecondOfDay().toLong() }
    }

    suspend fun updateDinnerTime(time: LocalTime) {
        store.edit { prefs -> prefs[Keys.DINNER_TIME] = time.toSecondOfDay().toLong() }
    }

    // Removes every key, so settings falls back to all defaults and the user fields become null.
    suspend fun clear() {
        store.edit { it.clear() }
    }

    // Absent time keys default to 28800, 43200 and 64800 seconds, which read back as 08:00, 12:00
    // and 18:00.
    private fun Preferences.toSettings() = UserSettings(
        userId = this[Keys.USER_ID],
        userName = this[Keys.USER_NAME],
        userEmail = this[Keys.USER_EMAIL],
        dailyCalorieTarget = this[Keys.CALORIE_TARGET] ?: 2000.0,
        foodPreferences = this[Keys.FOOD_PREFERENCES] ?: "",
        healthConnectSyncEnabled = this[Keys.HEALTH_CONNECT] ?: false,
        remindersEnabled = this[Keys.REMINDERS_ENABLED] ?: false,
        breakfastTime = (this[Keys.BREAKFAST_TIME] ?: 28800L).asLocalTime(),
        lunchTime = (this[Keys.LUNCH_TIME] ?: 43200L).asLocalTime(),
        dinnerTime = (this[Keys.DINNER_TIME] ?: 64800L).asLocalTime(),
    )

    // Seconds of day, clamped to a valid time
    private fun Long.asLocalTime(): LocalTime = LocalTime.ofSecondOfDay(coerceIn(0L, 86399L))

    // These strings are the on-disk key names. Renaming one leaves the old stored value unread, so
    // its default applies instead.
    private object Keys {
        val USER_ID = intPreferencesKey("user_id")
        val USER_NAME = stringPreferencesKey("user_name")
        val USER_EMAIL = stringPreferencesKey("user_email")
        val CALORIE_TARGET = doublePreferencesKey("calorie_target")
        val FOOD_PREFERENCES = stringPreferencesKey("food_preferences")
        val HEALTH_CONNECT = booleanPreferencesKey("health_connect_sync")
        val REMINDERS_ENABLED = booleanPreferencesKey("reminders_enabled")
        val BREAKFAST_TIME = longPreferencesKey("breakfast_time")
        val LUNCH_TIME = longPreferencesKey("lunch_time")
        val DINNER_TIME = longPreferencesKey("dinner_time")
    }
}
