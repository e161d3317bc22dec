/*
 * Computes how much of today's intake is left and asks the food repository for meals to fill it.
 * load() sets the loading flag, then in a coroutine reads one snapshot of the settings and of
 * meals logged since today's start, subtracts their nutrient totals, and writes the suggestions or
 * an error message back into state for the UI.
 */
package me.meltenix.mealmate.ui.meal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import me.meltenix.mealmate.data.repository.FoodRepository
import me.meltenix.mealmate.data.repository.MealRepository
import me.meltenix.mealmate.data.repository.SettingsRepository
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.util.daysAgoStart

@HiltViewModel
class SuggestionsViewModel @Inject constructor(
    private val foodRepository: FoodRepository,
    private val mealRepository: MealRepository,
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(SuggestionsUi())
    val state: StateFlow<SuggestionsUi> = _state.asStateFlow()

    fun load() {
        // Repeat calls during a load are ignored; the flag clears only when the coroutine writes
        // its result.
        if (_state.value.isLoading) return
        _state.value = _state.value.copy(isLoading = true)
        viewModelScope.launch {
            val settings = settingsRepository.settings.first()
            val todayStart = daysAgoStart(0)
            val todayMeals = mealRepository.observeAll().first()
                .filter { it.timestamp >= todayStart }
            // Clamped at zero: a 2000 target with 2300 eaten gives 0, not -300. Only calories use
            // the user's target; the macros use each nutrient's recommended daily intake.
            val remCal = max(0.0, settings.dailyCalorieTarget - todayMeals.sumOf { it.nutrient(Nutrient.Calories) })
            val remProtein = max(0.0, Nutrient.Protein.recommendedDailyIntake - todayMeals.sumOf { it.nutrient(Nutrient.Protein) })
            val remCarbs = max(0.0, Nutrient.Carbs.recommendedDailyIntake - todayMeals.sumOf { it.nutrient(Nutrient.Carbs) })
            val remFat = max(0.0, Nutrient.Fat.recommendedDailyIntake - todayMeals.sumOf { it.nutrient(Nutrient.Fat) })
            // Only this call is guarded: a failure gives an empty list and its message, and blank
            // food preferences are sent as null.
            val result = runCatching {
                foodRepository.suggestMeals(
                    remCal,
                    remProtein,
                    remCarbs,
                    remFat,
                    null,
                    settings.foodPreferences.takeIf { it.isNotBlank() },
                )
            }
            _state.value = _state.value.copy(
                remCal,
                isLoading = false,
                error = result.exceptionOrNull()?.localizedMessage,
                suggestions = result.getOrElse { emptyList() },
            )
        }
    }
}
