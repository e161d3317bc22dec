/*
 * Turns the stored meal list into per-day nutrient totals for the selected trend window. The
 * repository's meal stream is combined with the range flow, so a new range from setRange or any
 * meal change reruns aggregate. The result is a state flow that starts empty and keeps collecting
 * for five seconds after its last subscriber leaves.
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
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.util.daysAgoStart

@HiltViewModel
class TrendsViewModel @Inject constructor(
    mealRepository: MealRepository,
) : ViewModel() {

    private val _range = MutableStateFlow(TrendsRange.Week)
    val range: StateFlow<TrendsRange> = _range.asStateFlow()

    val dailies: StateFlow<List<DailySummary>> =
        combine(mealRepository.observeAll(), _range) { meals, range -> aggregate(meals, range) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun setRange(r: TrendsRange) {
        _range.value = r
    }

    /**
     * Sums the nutrients of each day in [range], oldest day first.
     * Returns an empty list when no meal falls inside the range.
     */
    private fun aggregate(meals: List<Meal>, range: TrendsRange): List<DailySummary> {
        val zone = ZoneId.systemDefault()
        // Passes days - 1, so 6 for Week, matching the seven offsets 0 through 6 built below.
        val fromInstant = daysAgoStart(range.days - 1, zone)
        val filtered = meals.filter { it.timestamp >= fromInstant }
        // Returning here means a range with no meals gives an empty list instead of a list of
        // all-zero days.
        if (filtered.isEmpty()) return emptyList()

        val grouped = filtered.groupBy { it.timestamp.atZone(zone).toLocalDate() }
        val today = LocalDate.now(zone)
        // Builds exactly range.days entries, with today at offset 0; days without meals get zero
        // totals from sumOf on an empty group, and reversed puts the oldest day first.
        return (0 until range.days).map { offset ->
            val day = today.minusDays(offset.toLong())
            val group = grouped[day].orEmpty()
            DailySummary(
                date = day,
                calories = group.sumOf { it.nutrient(Nutrient.Calories) },
                protein = group.sumOf { it.nutrient(Nutrient.Protein) },
                carbs = group.sumOf { it.nutrient(Nutrient.Carbs) },
                fat = group.sumOf { it.nutrient(Nutrient.Fat) },
            )
        }.reversed()
    }
}
