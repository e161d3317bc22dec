/*
 * Function object that forwards each new portion value to setPortion.
 */
package me.meltenix.mealmate.ui.meal

class PortionChangeHandler(private val viewModel: AddMealViewModel) : (Double) -> Unit {
    override fun invoke(value: Double) {
        viewModel.setPortion(value)
    }
}
