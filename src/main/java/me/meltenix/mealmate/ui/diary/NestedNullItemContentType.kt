/*
 * Content-type function that returns null for every item, whatever its value.
 */
package me.meltenix.mealmate.ui.diary

public object NestedNullItemContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
