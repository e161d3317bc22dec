/*
 * Index-based key adapter: index i yields key(items[i]), and an out-of-range index throws.
 */
package me.meltenix.mealmate.ui.diary

public class NestedItemKeyLookup(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
