package me.meltenix.mealmate.ui.analytics

/**
 * days is the window length; Day uses 0 because it filters by the selected date instead.
 */
enum class AnalyticsRange(val days: Int, val label: String) {
    /** A single calendar day, picked via the day navigator. */
    Day(0, "Day"),
    Week(7, "7D Avg"),
    Month(30, "30D Avg"),
}
