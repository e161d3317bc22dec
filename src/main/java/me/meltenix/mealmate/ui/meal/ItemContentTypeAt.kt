/*
 * Turns a list index into the content type of the item there.
 */
package me.meltenix.mealmate.ui.meal

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
