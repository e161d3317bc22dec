/*
 * Shows meal suggestions from a Hilt-provided view model, along with today's remaining calories, a
 * loading indicator, any error text and a refresh button. A load starts when the screen enters
 * composition and again on each button press. The screen redraws from the view model's state flow,
 * which is collected with lifecycle awareness. Each suggestion appears as a card with its name, an
 * optional description and whichever nutrition values it has.
 */
package me.meltenix.mealmate.ui.meal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import me.meltenix.mealmate.domain.model.MealSuggestion
import me.meltenix.mealmate.ui.components.ExpressiveLoadingIndicator

@Composable
fun SuggestionsScreen(
    navController: NavController,
    viewModel: SuggestionsViewModel = hiltViewModel(),
) {
    // The Unit key runs the load once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load() }
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Meal suggestions", style = MaterialTheme.typography.headlineMedium)
        // toInt truncates rather than rounds, so 512.9 remaining shows as 512 kcal.
        Text(
            "Remaining today: ${state.remainingCalories.toInt()} kcal",
            style = MaterialTheme.typography.bodyMedium,
        )
        // The indicator sits above the list, so any suggestions already shown stay visible while a
        // load runs.
        if (state.isLoading) {
            ExpressiveLoadingIndicator()
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(state.suggestions) { recipe ->
                SuggestionCard(recipe)
            }
        }
        state.error?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.error,
            )
        }
        // The button is disabled while loading, so pressing it cannot start a second load before
        // the first finishes.
        Button(
            onClick = { viewModel.load() },
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.isLoading,
            content = ComposableSingletonsSuggestionsScreen.refreshLabel,
        )
    }
}

@Composable
private fun SuggestionCard(suggestion: MealSuggestion) {
    ElevatedCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(suggestion.name, style = MaterialTheme.typography.titleMedium)
            suggestion.description?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            // Null values are dropped before joining, so missing ones leave no stray separators.
            // For example, calories 420.6 and protein 31.2 alone give "420 kcal · P 31g", and
            // all-null values give empty text.
            Text(
                listOfNotNull(
                    suggestion.calories?.let { "${it.toInt()} kcal" },
                    suggestion.proteinGrams?.let { "P ${it.toInt()}g" },
                    suggestion.carbsGrams?.let { "C ${it.toInt()}g" },
                    suggestion.fatGrams?.let { "F ${it.toInt()}g" },
                ).joinToString(" · "),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
