/*
 * Holds the selected analytics range and day as state and derives the meals to show from them.
 * filteredMeals combines every meal from the repository with both values, so setRange, setDate and
 * the day-stepping methods re-filter automatically. Settings are exposed alongside. dayCount
 * counts the distinct local dates among meals and returns at least 1.
 */
package me.meltenix.mealmate.ui.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import me.meltenix.mealmate.data.repository.MealRepository
import me.meltenix.mealmate.data.repository.SettingsRepository
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.UserSettings
import me.meltenix.mealmate.util.daysAgoStart
import me.meltenix.mealmate.util.endOfDayInstant
import me.meltenix.mealmate.util.startOfDayInstant

@HiltViewModel
class AnalyticsViewModel @Inject constructor(
    mealRepository: MealRepository,
    settingsRepository: SettingsRepository,
) : ViewModel() {

    private val _range = MutableStateFlow(AnalyticsRange.Day)
    val range: StateFlow<AnalyticsRange> = _range.asStateFlow()

    /** The calendar day shown when [range] is [AnalyticsRange.Day]. */
    private val _date = MutableStateFlow(LocalDate.now())
    val date: StateFlow<LocalDate> = _date.asStateFlow()

    /**
     * Emits a default UserSettings until the repository delivers, and keeps the upstream collected
     * for five seconds after the last subscriber leaves.
     */
    val settings: StateFlow<UserSettings> = settingsRepository.settings
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UserSettings())

    /**
     * Re-emits whenever meals, range or date changes, even on a date change while a week or month
     * range is active, where the date is unused.
     */
    val filteredMeals: StateFlow<List<Meal>> = combine(
        mealRepository.observeAll(), _range, _date,
    ) { meals, r, date ->
        when (r) {
            AnalyticsRange.Day -> {
                val zone = ZoneId.systemDefault()
                val dayStart = date.startOfDayInstant(zone)
                val dayEnd = date.endOfDayInstant(zone)
                // Both dayStart and dayEnd are inclusive bounds.
                meals.filter { it.timestamp in dayStart..dayEnd }
            }
            else -> {
                // Week passes 6 and Month passes 29. The cutoff is inclusive and has no upper
                // bound, so later timestamps are never excluded.
                val cutoff = daysAgoStart(r.days - 1)
                meals.filter { it.timestamp >= cutoff }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun setRange(r: AnalyticsRange) { _range.value = r }

    fun setDate(d: LocalDate) { _date.value = d }

    /** Step back one day. */
    fun previousDay() = setDate(_date.value.minusDays(1))

    /** Step forward one day, capped at today. */
    fun nextDay() {
        val next = _date.value.plusDays(1)
        // Unlike previousDay, which has no lower bound, this refuses to step past today's date.
        if (!next.isAfter(LocalDate.now())) setDate(next)
    }

    fun today() = setDate(LocalDate.now())

    /** Whether [date] (default = the day after the currently selected day) is in the future. */
    fun isFuture(date: LocalDate = _date.value.plusDays(1)): Boolean =
        date.isAfter(LocalDate.now())
}

/** Number of distinct days with meals in [meals]; always 1 for [AnalyticsRange.Day], never below 1. */
fun dayCount(meals: List<Meal>, range: AnalyticsRange, zone: ZoneId = ZoneId.systemDefault()): Int =
    if (range == AnalyticsRange.Day) 1
    else meals.map { it.timestamp.atZone(zone).toLocalDate() }.toSet().size.coerceAtLeast(1)
