package me.meltenix.mealmate.domain.model

import java.time.Instant
import java.util.UUID

/**
 * A logged meal. id is the local key; remoteId is set once the server has the meal, and
 * healthConnectRecordId once it is written to Health Connect.
 */
data class Meal(
    val id: String = UUID.randomUUID().toString(),
    val remoteId: String? = null,
    val timestamp: Instant,
    val foodName: String,
    val notes: String = "",
    val photoPath: String? = null,
    val nutrients: Map<Nutrient, Double> = emptyMap(),
    val healthConnectRecordId: String? = null,
    val rawAiResponse: String? = null,
) {
    /** A nutrient missing from the map reads as 0. */
    fun nutrient(n: Nutrient): Double = nutrients[n] ?: 0.0

    val calories: Double get() = nutrient(Nutrient.Calories)
    val proteinGrams: Double get() = nutrient(Nutrient.Protein)
    val carbsGrams: Double get() = nutrient(Nutrient.Carbs)
    val fatGrams: Double get() = nutrient(Nutrient.Fat)
}
