package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The nutrition the server worked out from a photo or a description. A missing nutrient reads as
 * 0.0; cached tells that the server answered from an earlier analysis.
 */
@Serializable
data class AnalysisResponseDto(
    @SerialName("food_name") val foodName: String? = null,
    val calories: Double = 0.0,
    @SerialName("protein_grams") val proteinGrams: Double = 0.0,
    @SerialName("carbs_grams") val carbsGrams: Double = 0.0,
    @SerialName("fat_grams") val fatGrams: Double = 0.0,
    @SerialName("fiber_grams") val fiberGrams: Double = 0.0,
    @SerialName("sugar_grams") val sugarGrams: Double = 0.0,
    @SerialName("sodium_mg") val sodiumMg: Double = 0.0,
    @SerialName("calcium_mg") val calciumMg: Double = 0.0,
    @SerialName("iron_mg") val ironMg: Double = 0.0,
    @SerialName("potassium_mg") val potassiumMg: Double = 0.0,
    @SerialName("vitamin_a_mcg") val vitaminAMcg: Double = 0.0,
    @SerialName("vitamin_c_mg") val vitaminCMg: Double = 0.0,
    @SerialName("cholesterol_mg") val cholesterolMg: Double = 0.0,
    @SerialName("magnesium_mg") val magnesiumMg: Double = 0.0,
    @SerialName("vitamin_b6_mg") val vitaminB6Mg: Double = 0.0,
    @SerialName("vitamin_b12_mcg") val vitaminB12Mcg: Double = 0.0,
    @SerialName("vitamin_d_mcg") val vitaminDMcg: Double = 0.0,
    @SerialName("vitamin_e_mg") val vitaminEMg: Double = 0.0,
    @SerialName("vitamin_k_mcg") val vitaminKMcg: Double = 0.0,
    @SerialName("phosphorus_mg") val phosphorusMg: Double = 0.0,
    @SerialName("manganese_mg") val manganeseMg: Double = 0.0,
    @SerialName("folate_mcg") val folateMcg: Double = 0.0,
    @SerialName("copper_mg") val copperMg: Double = 0.0,
    @SerialName("iodine_mcg") val iodineMcg: Double = 0.0,
    @SerialName("zinc_mg") val zincMg: Double = 0.0,
    @SerialName("caffeine_mg") val caffeineMg: Double = 0.0,
    val cached: Boolean? = null,
)
