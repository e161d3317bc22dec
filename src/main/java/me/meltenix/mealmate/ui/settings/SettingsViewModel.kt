/*
 * Holds state for the settings screen. It exposes the stored user settings as a StateFlow and
 * forwards each edit to the settings repository on viewModelScope. Reminder edits also re-arm
 * notifications after the write. The scheduler gets a copy of the current settings with the new
 * value patched in. Health Connect permissions, contract and availability pass straight through
 * from the service. The UI launches the contract and hands the granted set back to
 * applyHealthConnectGrant.
 */
package me.meltenix.mealmate.ui.settings

import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import me.meltenix.mealmate.data.repository.AuthRepository
import me.meltenix.mealmate.data.repository.SettingsRepository
import me.meltenix.mealmate.domain.model.UserSettings
import me.meltenix.mealmate.service.HealthConnectAvailability
import me.meltenix.mealmate.service.HealthConnectService
import me.meltenix.mealmate.service.NotificationScheduler

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val settingsRepository: SettingsRepository,
    private val authRepository: AuthRepository,
    private val notificationScheduler: NotificationScheduler,
    private val healthConnect: HealthConnectService,
) : ViewModel() {

    /**
     * Eagerly starts collecting at construction, so UserSettings() defaults are shown until the
     * repository's first emission arrives.
     */
    val settings: StateFlow<UserSettings> = settingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.Eagerly, UserSettings())

    /** Health Connect permission set + contract (requested from the UI). */
    val healthConnectPermissions: Set<String> = healthConnect.permissions
    fun healthConnectPermissionContract(): ActivityResultContract<Set<String>, Set<String>> =
        healthConnect.permissionContract()
    fun healthConnectAvailability(): HealthConnectAvailability = healthConnect.availability()

    fun setCalorieTarget(value: Double) {
        // Fire-and-forget: the write is not awaited and no outcome is reported back to the caller.
        viewModelScope.launch { settingsRepository.pushCalorieTarget(value) }
    }

    fun setFoodPreferences(value: String) {
        viewModelScope.launch { settingsRepository.pushFoodPreferences(value) }
    }

    /** Stores whether Health Connect sync is enabled. */
    fun setHealthConnectSync(enabled: Boolean) {
        viewModelScope.launch { settingsRepository.setHealthConnectSync(enabled) }
    }

    /** Apply a Health Connect grant result to the in-app toggle state. */
    fun applyHealthConnectGrant(granted: Set<String>) {
        // Sync is stored as true only when every required permission is in the grant. A partial
        // grant, such as two of three permissions, stores false.
        setHealthConnectSync(healthConnectPermissions.all(granted::contains))
    }

    // ---- Reminders ----

    fun setRemindersEnabled(enabled: Boolean) {
        viewModelScope.launch {
            // The repository write finishes before the scheduler call in the same coroutine, so
            // scheduling always follows the stored change.
            settingsRepository.setRemindersEnabled(enabled)
            // Re-arm immediately so the toggle takes effect.
            notificationScheduler.schedule(settings.value.copy(remindersEnabled = enabled))
        }
    }

    fun setBreakfastTime(time: LocalTime) {
        viewModelScope.launch {
            settingsRepository.setBreakfastTime(time)
            // settings.value may not yet reflect the write just made, so the new time is copied in
            // explicitly rather than read back from the flow.
            notificationScheduler.schedule(settings.value.copy(breakfastTime = time))
        }
    }

    fun setLunchTime(time: LocalTime) {
        viewModelScope.launch {
            settingsRepository.setLunchTime(time)
            notificationScheduler.schedule(settings.value.copy(lunchTime = time))
        }
    }

    fun setDinnerTime(time: LocalTime) {
        viewModelScope.launch {
            settingsRepository.setDinnerTime(time)
            notificationScheduler.schedule(settings.value.copy(dinnerTime = time))
        }
    }

    fun logout() {
        // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared before logout
        // completes.
        viewModelScope.launch { authRepository.logout() }
    }
}
