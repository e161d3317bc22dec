/*
 * Turns an element-based key function into an index-based one: index i gives key(items[i]).
 */
package me.meltenix.mealmate.ui.diary

public class ItemKeyLookup(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(items.get(index))
}
