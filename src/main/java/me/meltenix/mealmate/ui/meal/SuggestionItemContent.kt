/*
 * Draws one food suggestion row in a lazy list, taking the item by index from the list it was
 * given. Tapping a row applies the suggestion to the view model, then copies its food name into
 * the shared query state.
 */
package me.meltenix.mealmate.ui.meal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import me.meltenix.mealmate.domain.model.FoodSuggestion

class SuggestionItemContent(
    private val viewModel: AddMealViewModel,
    private val queryState: MutableState<String>,
    private val items: List<Any?>
) {
    private val onSuggestionTap: (FoodSuggestion) -> Unit

    init {
        onSuggestionTap = {
            viewModel.applySuggestion(it)
            queryState.value = it.foodName
        }
    }

    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Throws if the item at this index is not a FoodSuggestion, so the list must hold only
        // suggestions.
        val suggestion = items[i] as FoodSuggestion
        SuggestionRow(
            suggestion = suggestion,
            // Kept across recompositions until the view model or the suggestion changes
            onClick = remember(viewModel, suggestion) { { onSuggestionTap(suggestion) } }
        )
    }
}
