/*
 * Function object passing each nutrient and its new amount straight to the view model's
 * setNutrient.
 */
package me.meltenix.mealmate.ui.meal

import me.meltenix.mealmate.domain.model.Nutrient

class NutrientChangeHandler(private val viewModel: AddMealViewModel) : (Nutrient, Double) -> Unit {
    override fun invoke(nutrient: Nutrient, value: Double) {
        viewModel.setNutrient(nutrient, value)
    }
}
