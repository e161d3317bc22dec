/*
 * Holds one calendar day's summed calories, protein, carbs and fat.
 */
package me.meltenix.mealmate.ui.analytics

import java.time.LocalDate

data class DailySummary(
    val date: LocalDate,
    val calories: Double,
    val protein: Double,
    val carbs: Double,
    val fat: Double,
)
