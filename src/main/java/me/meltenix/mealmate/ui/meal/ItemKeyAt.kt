/*
 * Turns a list index into the key of the item at that position.
 */
package me.meltenix.mealmate.ui.meal

class ItemKeyAt(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(items[i])
    }
}
