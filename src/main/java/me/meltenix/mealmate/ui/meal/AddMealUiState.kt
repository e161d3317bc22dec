/*
 * Immutable screen state for adding a meal: photo, name and notes, nutrient and base nutrient maps
 * with a portion factor, busy flags, error and raw AI text.
 */
package me.meltenix.mealmate.ui.meal

import me.meltenix.mealmate.domain.model.Nutrient

data class AddMealUiState(
    val photoBytes: ByteArray? = null,
    val foodName: String = "",
    val notes: String = "",
    val nutrients: Map<Nutrient, Double> = Nutrient.entries.associateWith { 0.0 },
    val baseValues: Map<Nutrient, Double> = Nutrient.entries.associateWith { 0.0 },
    val portion: Double = 1.0,
    val isAnalyzing: Boolean = false,
    val isSaving: Boolean = false,
    val error: String? = null,
    val rawAi: String? = null,
)
