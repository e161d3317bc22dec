/*
 * Selectable trend windows, each pairing a day count with a short label.
 */
package me.meltenix.mealmate.ui.analytics

enum class TrendsRange(val days: Int, val label: String) {
    Week(7, "7D"),
    Month(30, "30D"),
    Quarter(90, "90D"),
}
