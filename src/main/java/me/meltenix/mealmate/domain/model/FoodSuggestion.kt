package me.meltenix.mealmate.domain.model

/**
 * A food offered for quick logging, with the nutrients of one portion. frequency is how often the
 * user ate it; reason and source tell where the suggestion comes from.
 */
data class FoodSuggestion(
    val id: String,
    val foodName: String,
    val nutrients: Map<Nutrient, Double>,
    val frequency: Int? = null,
    val reason: String? = null,
    val source: String? = null,
)
