/*
 * Renders one entry of a meal list as a padded MealRow. A tap navigates to that meal's detail
 * route, and a long press stores the meal in the shared mealToDelete state.
 */
package me.meltenix.mealmate.ui.diary

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.ui.components.MealRow
import me.meltenix.mealmate.ui.navigation.Routes

class DiaryMealItem(
    private val items: List<Meal>,
    private val navController: NavController,
    private val mealToDelete: MutableState<Meal?>
) {
  @Composable
  operator fun invoke(
      scope: LazyItemScope,
      index: Int
  ) {
    // The index must lie within items, or the list lookup throws IndexOutOfBoundsException.
    val meal = items[index]
    Box(
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
      // Both lambdas capture this row's meal, so each click acts on the item shown here.
      MealRow(
          meal = meal,
          onClick = { navController.navigate(Routes.mealDetail(meal.id)) },
          onLongClick = { mealToDelete.value = meal }
      )
    }
  }
}
