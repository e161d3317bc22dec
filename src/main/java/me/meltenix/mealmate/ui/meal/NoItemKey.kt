/*
 * Key function that ignores its item and always yields null.
 */
package me.meltenix.mealmate.ui.meal

object NoItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
