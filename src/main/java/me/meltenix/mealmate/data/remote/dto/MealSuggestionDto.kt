package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A meal idea from the server for what remains of the day; its nutrients may be missing.
 */
@Serializable
data class MealSuggestionDto(
    @SerialName("name") val displayName: String,
    val description: String? = null,
    val calories: Double? = null,
    @SerialName("protein_g") val proteinG: Double? = null,
    @SerialName("carbs_g") val carbsG: Double? = null,
    @SerialName("fat_g") val fatG: Double? = null,
)
