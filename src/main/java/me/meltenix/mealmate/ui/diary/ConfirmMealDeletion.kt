/*
 * Passes the given meal to the diary view model's deleteMeal, nothing more.
 */
package me.meltenix.mealmate.ui.diary

import me.meltenix.mealmate.domain.model.Meal

internal suspend fun confirmMealDeletion(viewModel: DiaryViewModel, meal: Meal) {
    viewModel.deleteMeal(meal)
}
