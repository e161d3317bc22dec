/*
 * Index-to-element content-type adapter: index i yields contentType(items[i]), and an out-of-range
 * index throws.
 */
package me.meltenix.mealmate.ui.diary

public class NestedItemContentTypeLookup(
 private val contentType: Function1<Any?, Any?>,
 private val items: List<Any?>,
) : Function1<Int, Any?> {
 override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
