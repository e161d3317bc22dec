package me.meltenix.mealmate.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A meal as the server returns it. Nutrients arrive as decimal strings and are read leniently by
 * the mappers; photo_path is set when the server holds a photo for the meal.
 */
@Serializable
data class MealDto(
    val id: String,
    @SerialName("meal_timestamp") val mealTimestamp: String,
    @SerialName("food_name") val foodName: String,
    val notes: String? = null,
    @SerialName("photo_path") val photoPath: String? = null,
    val calories: String? = null,
    @SerialName("protein_grams") val proteinGrams: String? = null,
    @SerialName("carbs_grams") val carbsGrams: String? = null,
    @SerialName("fat_grams") val fatGrams: String? = null,
    @SerialName("fiber_grams") val fiberGrams: String? = null,
    @SerialName("sugar_grams") val sugarGrams: String? = null,
    @SerialName("sodium_mg") val sodiumMg: String? = null,
    @SerialName("calcium_mg") val calciumMg: String? = null,
    @SerialName("iron_mg") val ironMg: String? = null,
    @SerialName("potassium_mg") val potassiumMg: String? = null,
    @SerialName("vitamin_a_mcg") val vitaminAMcg: String? = null,
    @SerialName("vitamin_c_mg") val vitaminCMg: String? = null,
    @SerialName("cholesterol_mg") val cholesterolMg: String? = null,
    @SerialName("magnesium_mg") val magnesiumMg: String? = null,
    @SerialName("vitamin_b6_mg") val vitaminB6Mg: String? = null,
    @SerialName("vitamin_b12_mcg") val vitaminB12Mcg: String? = null,
    @SerialName("vitamin_d_mcg") val vitaminDMcg: String? = null,
    @SerialName("vitamin_e_mg") val vitaminEMg: String? = null,
    @SerialName("vitamin_k_mcg") val vitaminKMcg: String? = null,
    @SerialName("phosphorus_mg") val phosphorusMg: String? = null,
    @SerialName("manganese_mg") val manganeseMg: String? = null,
    @SerialName("folate_mcg") val folateMcg: String? = null,
    @SerialName("copper_mg") val copperMg: String? = null,
    @SerialName("iodine_mcg") val iodineMcg: String? = null,
    @SerialName("zinc_mg") val zincMg: String? = null,
    @SerialName("caffeine_mg") val caffeineMg: String? = null,
    @SerialName("raw_ai_response") val rawAiResponse: String? = null,
)
