/*
 * Carries one suggested meal, where the description and every macro value may be null.
 */
package me.meltenix.mealmate.domain.model

data class MealSuggestion(
    val name: String,
    val description: String?,
    val calories: Double?,
    val proteinGrams: Double?,
    val carbsGrams: Double?,
    val fatGrams: Double?
)
