/*
 * Holds the diary screen's state as flows built from the meal and settings repositories, keyed by
 * a selected date. Changing the date in _date re-derives both the day's meals and the grouped
 * history of earlier days, while allMeals also feeds the caffeine estimate. A sync runs once on
 * construction and can be triggered again. Deleting a meal removes it locally, then remotely if it
 * has a remote id, then from Health Connect when that setting is on.
 */
package me.meltenix.mealmate.ui.diary

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import me.meltenix.mealmate.data.preferences.SettingsStore
import me.meltenix.mealmate.data.repository.MealRepository
import me.meltenix.mealmate.data.repository.SettingsRepository
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.domain.model.UserSettings
import me.meltenix.mealmate.service.HealthConnectService
import me.meltenix.mealmate.service.MealSyncService
import me.meltenix.mealmate.service.SyncStatus

@HiltViewModel
class DiaryViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mealRepository: MealRepository,
    private val syncService: MealSyncService,
    private val healthConnect: HealthConnectService,
    private val settingsStore: SettingsStore,
    settingsRepository: SettingsRepository,
    syncStatus: SyncStatus,
) : ViewModel() {

    /**
     * Starts at the device's current date, and meals and pastGroups both re-query whenever it
     * changes.
     */
    private val _date = MutableStateFlow(LocalDate.now())
    val date = _date.asStateFlow()

    /** Every meal, for the past-days history + caffeine tracker. */
    val allMeals: StateFlow<List<Meal>> =
        mealRepository.observeAll()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Meals of the selected date. */
    val meals: StateFlow<List<Meal>> = _date
        .flatMapLatest { mealRepository.observeMealsForDate(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val settings: StateFlow<UserSettings> = settingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UserSettings())

    val isSyncing: StateFlow<Boolean> = syncStatus.isSyncing

    /**
     * The launch is tied to viewModelScope, so the first sync is cancelled if the ViewModel is
     * cleared before it finishes.
     */
    init {
        triggerSync()
    }

    fun setDate(date: LocalDate) { _date.value = date }
    fun previousDay() = setDate(_date.value.minusDays(1))
    fun nextDay() {
        val next = _date.value.plusDays(1)
        // Stops at today, so calling this while viewing today leaves the date unchanged, while
        // previousDay has no lower limit.
        if (next <= LocalDate.now()) setDate(next)
    }
    fun today() = setDate(LocalDate.now())
    /**
     * With no argument it checks the day after the viewed one, so it returns true exactly when the
     * viewed date is today or later.
     */
    fun isFuture(date: LocalDate = _date.value.plusDays(1)) = date.isAfter(LocalDate.now())

    fun triggerSync() {
        viewModelScope.launch { syncService.syncOnce() }
    }

    fun totals(meals: List<Meal>): Map<Nutrient, Double> {
        val out = mutableMapOf<Nutrient, Double>()
        // Sums each nutrient key across all meals; a nutrient that no meal has is missing from the
        // map rather than zero, and an empty list gives an empty map.
        meals.forEach { m -> m.nutrients.forEach { (k, v) -> out[k] = (out[k] ?: 0.0) + v } }
        return out
    }

    /**
     * Caffeine "in body" — sum of every caffeine-containing meal in the last
     * 24 hours, each decayed by a [CAFFEINE_HALF_LIFE_HOURS] half-life.
     * Stored under [Nutrient.Caffeine].
     */
    fun currentCaffeine(allMeals: List<Meal>, now: Instant = Instant.now()): Double {
        val recent = allMeals.filter {
            // Keeps meals that are at most 24 hours old, including the boundary, and that contain
            // some caffeine.
            it.timestamp >= now.minus(Duration.ofHours(24)) && it.nutrient(Nutrient.Caffeine) > 0
        }
        var total = 0.0
        for (m in recent) {
            val ageH = Duration.between(m.timestamp, now).toMillis() / 3_600_000.0
            // The amount halves every five hours: 100 mg logged 5 hours ago adds 50 mg and 10
            // hours ago adds 25 mg; just under 24 hours it still adds about 3.6 mg before the
            // filter drops it.
            total += m.nutrient(Nutrient.Caffeine) * 0.5.pow(ageH / CAFFEINE_HALF_LIFE_HOURS)
        }
        return total
    }

    companion object {
        /** Caffeine half-life in hours. */
        const val CAFFEINE_HALF_LIFE_HOURS = 5.0

        /** Upper caffeine amount in mg. */
        const val CAFFEINE_MAX_MG = 400.0
    }

    /** Past days (strictly before the viewed date) that have logged meals, newest first. */
    val pastGroups: StateFlow<List<Pair<LocalDate, List<Meal>>>> =
        combine(allMeals, _date) { all, viewedDate ->
            val zone = ZoneId.systemDefault()
            val dayStart = viewedDate.atStartOfDay(zone).toInstant()
            // Day start uses the system zone, so meals on or after the viewed date are excluded
            // and the rest are grouped by their local calendar date in that same zone.
            all.filter { it.timestamp < dayStart }
                .groupBy { it.timestamp.atZone(zone).toLocalDate() }
                .toList()
                .sortedByDescending { it.first }
                .map { (d, ms) -> d to ms.sortedByDescending { it.timestamp } }
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    suspend fun deleteMeal(meal: Meal) {
        mealRepository.deleteLocal(meal.id)
        meal.remoteId?.let { mealRepository.deleteRemote(it) }
        // Settings are read once at delete time rather than observed, and an exception from an
        // earlier step skips the later ones.
        val s = settingsStore.settings.first()
        if (s.healthConnectSyncEnabled) healthConnect.delete(meal)
    }

}
