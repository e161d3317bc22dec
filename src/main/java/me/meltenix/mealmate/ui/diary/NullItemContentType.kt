/*
 * Returns null as the content type for any item, ignoring its argument.
 */
package me.meltenix.mealmate.ui.diary

public object NullItemContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? = null
}
