/*
 * Renders the meal at a given index of a lazy list as a MealRow inside a horizontally padded box.
 * A tap navigates to the detail route built from that meal's id. A long press writes the meal into
 * the shared mealToDelete state.
 */
package me.meltenix.mealmate.ui.diary

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.ui.components.MealRow
import me.meltenix.mealmate.ui.navigation.Routes

internal class DiaryItemContent(
    private val items: List<Meal>,
    private val navController: NavController,
    private val mealToDelete: MutableState<Meal>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reads items by position, so an index outside 0 until items.size throws.
        val meal: Meal = items[index]
        Box(
            modifier = Modifier.padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            MealRow(
                meal = meal,
                onClick = { navController.navigate(Routes.mealDetail(meal.id)) },
                onLongClick = { mealToDelete.value = meal }
            )
        }
    }
}
