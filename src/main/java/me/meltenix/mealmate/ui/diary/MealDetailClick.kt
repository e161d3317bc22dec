/*
 * Zero-argument click callback that navigates to the detail route built from its meal's id, as
 * DiaryItemContent's inline onClick does.
 */
package me.meltenix.mealmate.ui.diary

import androidx.navigation.NavController
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.ui.navigation.Routes

internal class MealDetailClick(
    private val navController: NavController,
    private val meal: Meal
) : Function0<Unit> {
    override fun invoke(): Unit = navController.navigate(Routes.mealDetail(meal.id))
}
