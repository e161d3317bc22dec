package me.meltenix.mealmate.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * getUnsynced treats a null remoteId as not yet on the server; healthConnectRecordId is set only
 * after a successful Health Connect write. Range queries compare timestampMillis as a plain Long.
 */
@Entity(tableName = "meals")
data class MealEntity(
    @PrimaryKey val id: String,
    val remoteId: String?,
    val timestampMillis: Long,
    val foodName: String,
    val notes: String,
    val photoPath: String?,
    val calories: Double,
    val proteinGrams: Double,
    val carbsGrams: Double,
    val fatGrams: Double,
    val fiberGrams: Double,
    val sugarGrams: Double,
    val sodiumMg: Double,
    val calciumMg: Double,
    val ironMg: Double,
    val potassiumMg: Double,
    val vitaminAMcg: Double,
    val vitaminCMg: Double,
    val cholesterolMg: Double,
    val magnesiumMg: Double,
    val vitaminB6Mg: Double,
    val vitaminB12Mcg: Double,
    val vitaminDMcg: Double,
    val vitaminEMg: Double,
    val vitaminKMcg: Double,
    val phosphorusMg: Double,
    val manganeseMg: Double,
    val folateMcg: Double,
    val copperMg: Double,
    val iodineMcg: Double,
    val zincMg: Double,
    val caffeineMg: Double,
    val healthConnectRecordId: String?,
    val rawAiResponse: String?
)
