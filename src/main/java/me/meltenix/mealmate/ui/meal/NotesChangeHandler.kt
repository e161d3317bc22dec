/*
 * Function object that forwards each edited notes text to setNotes.
 */
package me.meltenix.mealmate.ui.meal

class NotesChangeHandler(private val viewModel: AddMealViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.setNotes(value)
    }
}
