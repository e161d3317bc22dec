/*
 * Zero-argument click callback that stores its meal in a shared Compose state, so anything reading
 * that state sees it.
 */
package me.meltenix.mealmate.ui.diary

import androidx.compose.runtime.MutableState
import me.meltenix.mealmate.domain.model.Meal

internal class DeleteMealClick(
    private val meal: Meal,
    private val mealToDelete: MutableState<Meal?>
) : Function0<Unit> {
    override fun invoke() {
        mealToDelete.value = meal
    }
}
