package me.meltenix.mealmate.domain.model

/**
 * Nutrition worked out from a photo or a description. A null foodName means the analysis named no
 * food.
 */
data class AnalysisResult(
    val foodName: String?,
    val nutrients: Map<Nutrient, Double>,
    val cached: Boolean,
    val rawAiResponse: String?,
)
