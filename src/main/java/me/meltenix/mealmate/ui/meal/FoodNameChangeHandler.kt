/*
 * Function object that forwards each edited food name to setFoodName.
 */
package me.meltenix.mealmate.ui.meal

class FoodNameChangeHandler(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.setFoodName(value)
    }
}
