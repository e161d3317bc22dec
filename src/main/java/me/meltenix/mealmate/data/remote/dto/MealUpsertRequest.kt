/*
 * Describes one meal as a JSON request body using kotlinx.serialization. Only the timestamp and
 * food name are required. Notes, calories, macro and micronutrient amounts and a raw AI response
 * string are all nullable and default to null. @SerialName maps each Kotlin property to a
 * snake_case JSON key, and each key carries its unit suffix (grams, mg or mcg).
 */
package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every optional field defaults to null. Whether those nulls are left out of the JSON or written
 * as null depends on the encodeDefaults setting of the Json instance doing the encoding. The
 * timestamp is passed through as a plain String, so its format is up to the caller.
 */
@Serializable
data class MealUpsertRequest(
    @SerialName("meal_timestamp") val mealTimestamp: String,
    @SerialName("food_name") val foodName: String,
    val notes: String? = null,
    val calories: Double? = null,
    @SerialName("protein_grams") val proteinGrams: Double? = null,
    @SerialName("carbs_grams") val carbsGrams: Double? = null,
    @SerialName("fat_grams") val fatGrams: Double? = null,
    @SerialName("fiber_grams") val fiberGrams: Double? = null,
    @SerialName("sugar_grams") val sugarGrams: Double? = null,
    @SerialName("sodium_mg") val sodiumMg: Double? = null,
    @SerialName("calcium_mg") val calciumMg: Double? = null,
    @SerialName("iron_mg") val ironMg: Double? = null,
    @SerialName("potassium_mg") val potassiumMg: Double? = null,
    @SerialName("vitamin_a_mcg") val vitaminAMcg: Double? = null,
    @SerialName("vitamin_c_mg") val vitaminCMg: Double? = null,
    @SerialName("cholesterol_mg") val cholesterolMg: Double? = null,
    @SerialName("magnesium_mg") val magnesiumMg: Double? = null,
    @SerialName("vitamin_b6_mg") val vitaminB6Mg: Double? = null,
    @SerialName("vitamin_b12_mcg") val vitaminB12Mcg: Double? = null,
    @SerialName("vitamin_d_mcg") val vitaminDMcg: Double? = null,
    @SerialName("vitamin_e_mg") val vitaminEMg: Double? = null,
    @SerialName("vitamin_k_mcg") val vitaminKMcg: Double? = null,
    @SerialName("phosphorus_mg") val phosphorusMg: Double? = null,
    @SerialName("manganese_mg") val manganeseMg: Double? = null,
    @SerialName("folate_mcg") val folateMcg: Double? = null,
    @SerialName("copper_mg") val copperMg: Double? = null,
    @SerialName("iodine_mcg") val iodineMcg: Double? = null,
    @SerialName("zinc_mg") val zincMg: Double? = null,
    @SerialName("caffeine_mg") val caffeineMg: Double? = null,
    @SerialName("raw_ai_response") val rawAiResponse: String? = null,
)
