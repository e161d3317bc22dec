/*
 * Screen state for meal suggestions, whose defaults give an idle, empty, error-free state.
 */
package me.meltenix.mealmate.ui.meal

import me.meltenix.mealmate.domain.model.MealSuggestion

data class SuggestionsUi(
    val remainingCalories: Double = 0.0,
    val suggestions: List<MealSuggestion> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
)
