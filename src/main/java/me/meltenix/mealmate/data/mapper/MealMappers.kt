package me.meltenix.mealmate.data.mapper

import java.time.Instant
import java.time.format.DateTimeFormatter
import me.meltenix.mealmate.data.local.entity.MealEntity
import me.meltenix.mealmate.data.remote.dto.AnalysisResponseDto
import me.meltenix.mealmate.data.remote.dto.FoodSuggestionDto
import me.meltenix.mealmate.data.remote.dto.MealDto
import me.meltenix.mealmate.data.remote.dto.MealSuggestionDto
import me.meltenix.mealmate.data.remote.dto.MealUpsertRequest
import me.meltenix.mealmate.domain.model.AnalysisResult
import me.meltenix.mealmate.domain.model.FoodSuggestion
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.MealSuggestion
import me.meltenix.mealmate.domain.model.Nutrient

/**
 * Second parse attempt in parseInstant, for timestamps with a numeric offset such as "+02:00"
 * rather than a trailing "Z". If this also fails, the meal silently takes the current time, so a
 * malformed server timestamp moves the meal to "now" instead of raising an error.
 */
private val ISO: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

/**
 * Lenient numeric read for server strings: "12.5" gives 12.5, while null, "" or "abc" all give
 * 0.0. A missing value and a real zero therefore look the same once mapped.
 */
private fun String?.toDouble0(): Double = this?.toDoubleOrNull() ?: 0.0

// Tries Instant.parse first, then the ISO offset format; falls back to the current time.
private fun parseInstant(value: String): Instant =
    runCatching { Instant.parse(value) }
        .getOrElse { runCatching { ISO.parse(value) { Instant.from(it) } }.getOrElse { Instant.now() } }

/**
 * Build a local entity from a server DTO. [localId] defaults to the server id.
 */
fun MealDto.toEntity(localId: String = id, photoPath: String? = null): MealEntity =
    MealEntity(
        id = localId,
        remoteId = id,
        timestampMillis = parseInstant(mealTimestamp).toEpochMilli(),
        foodName = foodName,
        notes = notes.orEmpty(),
        photoPath = photoPath,
        calories = calories.toDouble0(),
        proteinGrams = proteinGrams.toDouble0(),
        carbsGrams = carbsGrams.toDouble0(),
        fatGrams = fatGrams.toDouble0(),
        fiberGrams = fiberGrams.toDouble0(),
        sugarGrams = sugarGrams.toDouble0(),
        sodiumMg = sodiumMg.toDouble0(),
        calciumMg = calciumMg.toDouble0(),
        ironMg = ironMg.toDouble0(),
        potassiumMg = potassiumMg.toDouble0(),
        vitaminAMcg = vitaminAMcg.toDouble0(),
        vitaminCMg = vitaminCMg.toDouble0(),
        cholesterolMg = cholesterolMg.toDouble0(),
        magnesiumMg = magnesiumMg.toDouble0(),
        vitaminB6Mg = vitaminB6Mg.toDouble0(),
        vitaminB12Mcg = vitaminB12Mcg.toDouble0(),
        vitaminDMcg = vitaminDMcg.toDouble0(),
        vitaminEMg = vitaminEMg.toDouble0(),
        vitaminKMcg = vitaminKMcg.toDouble0(),
        phosphorusMg = phosphorusMg.toDouble0(),
        manganeseMg = manganeseMg.toDouble0(),
        folateMcg = folateMcg.toDouble0(),
        copperMg = copperMg.toDouble0(),
        iodineMcg = iodineMcg.toDouble0(),
        zincMg = zincMg.toDouble0(),
        caffeineMg = caffeineMg.toDouble0(),
        healthConnectRecordId = null,
        rawAiResponse = rawAiResponse,
    )

fun Meal.toEntity(): MealEntity =
    MealEntity(
        id = id,
        remoteId = remoteId,
        timestampMillis = timestamp.toEpochMilli(),
        foodName = foodName,
        notes = notes,
        photoPath = photoPath,
        calories = nutrient(Nutrient.Calories),
        proteinGrams = nutrient(Nutrient.Protein),
        carbsGrams = nutrient(Nutrient.Carbs),
        fatGrams = nutrient(Nutrient.Fat),
        fiberGrams = nutrient(Nutrient.Fiber),
        sugarGrams = nutrient(Nutrient.Sugar),
        sodiumMg = nutrient(Nutrient.Sodium),
        calciumMg = nutrient(Nutrient.Calcium),
        ironMg = nutrient(Nutrient.Iron),
        potassiumMg = nutrient(Nutrient.Potassium),
        vitaminAMcg = nutrient(Nutrient.VitaminA),
        vitaminCMg = nutrient(Nutrient.VitaminC),
        cholesterolMg = nutrient(Nutrient.Cholesterol),
        magnesiumMg = nutrient(Nutrient.Magnesium),
        vitaminB6Mg = nutrient(Nutrient.VitaminB6),
        vitaminB12Mcg = nutrient(Nutrient.VitaminB12),
        vitaminDMcg = nutrient(Nutrient.VitaminD),
        vitaminEMg = nutrient(Nutrient.VitaminE),
        vitaminKMcg = nutrient(Nutrient.VitaminK),
        phosphorusMg = nutrient(Nutrient.Phosphorus),
        manganeseMg = nutrient(Nutrient.Manganese),
        folateMcg = nutrient(Nutrient.Folate),
        copperMg = nutrient(Nutrient.Copper),
        iodineMcg = nutrient(Nutrient.Iodine),
        zincMg = nutrient(Nutrient.Zinc),
        caffeineMg = nutrient(Nutrient.Caffeine),
        healthConnectRecordId = healthConnectRecordId,
        rawAiResponse = rawAiResponse,
    )

/**
 * The map carries one entry per entity column, with the unit given by the column name. For
 * example, Sodium is in mg and VitaminA in mcg. A nutrient added to one mapper in this file must
 * be added to the others too, or it is lost when the meal is converted.
 */
fun MealEntity.toDomain(): Meal =
    Meal(
        id = id,
        remoteId = remoteId,
        timestamp = Instant.ofEpochMilli(timestampMillis),
        foodName = foodName,
        notes = notes,
        photoPath = photoPath,
        nutrients = mapOf(
            Nutrient.Calories to calories,
            Nutrient.Protein to proteinGrams,
            Nutrient.Carbs to carbsGrams,
            Nutrient.Fat to fatGrams,
            Nutrient.Fiber to fiberGrams,
            Nutrient.Sugar to sugarGrams,
            Nutrient.Sodium to sodiumMg,
            Nutrient.Calcium to calciumMg,
            Nutrient.Iron to ironMg,
            Nutrient.Potassium to potassiumMg,
            Nutrient.VitaminA to vitaminAMcg,
            Nutrient.VitaminC to vitaminCMg,
            Nutrient.Cholesterol to cholesterolMg,
            Nutrient.Magnesium to magnesiumMg,
            Nutrient.VitaminB6 to vitaminB6Mg,
            Nutrient.VitaminB12 to vitaminB12Mcg,
            Nutrient.VitaminD to vitaminDMcg,
            Nutrient.VitaminE to vitaminEMg,
            Nutrient.VitaminK to vitaminKMcg,
            Nutrient.Phosphorus to phosphorusMg,
            Nutrient.Manganese to manganeseMg,
            Nutrient.Folate to folateMcg,
            Nutrient.Copper to copperMg,
            Nutrient.Iodine to iodineMcg,
            Nutrient.Zinc to zincMg,
            Nutrient.Caffeine to caffeineMg,
        ),
        healthConnectRecordId = healthConnectRecordId,
        rawAiResponse = rawAiResponse,
    )

/**
 * Instant.toString writes ISO-8601 in UTC with a trailing "Z", which parseInstant reads back on
 * its first attempt. Blank notes are sent as null. MealDto.toEntity turns null back into "", so
 * notes of only spaces come back as an empty string. The local id, remoteId, photoPath and
 * healthConnectRecordId are not part of the request; each side keeps its own.
 */
fun Meal.toUpsertRequest(): MealUpsertRequest =
    MealUpsertRequest(
        mealTimestamp = timestamp.toString(),
        foodName = foodName,
        notes = notes.ifBlank { null },
        calories = nutrient(Nutrient.Calories),
        proteinGrams = nutrient(Nutrient.Protein),
        carbsGrams = nutrient(Nutrient.Carbs),
        fatGrams = nutrient(Nutrient.Fat),
        fiberGrams = nutrient(Nutrient.Fiber),
        sugarGrams = nutrient(Nutrient.Sugar),
        sodiumMg = nutrient(Nutrient.Sodium),
        calciumMg = nutrient(Nutrient.Calcium),
        ironMg = nutrient(Nutrient.Iron),
        potassiumMg = nutrient(Nutrient.Potassium),
        vitaminAMcg = nutrient(Nutrient.VitaminA),
        vitaminCMg = nutrient(Nutrient.VitaminC),
        cholesterolMg = nutrient(Nutrient.Cholesterol),
        magnesiumMg = nutrient(Nutrient.Magnesium),
        vitaminB6Mg = nutrient(Nutrient.VitaminB6),
        vitaminB12Mcg = nutrient(Nutrient.VitaminB12),
        vitaminDMcg = nutrient(Nutrient.VitaminD),
        vitaminEMg = nutrient(Nutrient.VitaminE),
        vitaminKMcg = nutrient(Nutrient.VitaminK),
        phosphorusMg = nutrient(Nutrient.Phosphorus),
        manganeseMg = nutrient(Nutrient.Manganese),
        folateMcg = nutrient(Nutrient.Folate),
        copperMg = nutrient(Nutrient.Copper),
        iodineMcg = nutrient(Nutrient.Iodine),
        zincMg = nutrient(Nutrient.Zinc),
        caffeineMg = nutrient(Nutrient.Caffeine),
        rawAiResponse = rawAiResponse,
    )

/** Convert the analysis DTO into a domain [AnalysisResult]. */
fun AnalysisResponseDto.toResult(raw: String? = null): AnalysisResult =
    AnalysisResult(
        foodName = foodName,
        nutrients = mapOf(
            Nutrient.Calories to calories,
            Nutrient.Protein to proteinGrams,
            Nutrient.Carbs to carbsGrams,
            Nutrient.Fat to fatGrams,
            Nutrient.Fiber to fiberGrams,
            Nutrient.Sugar to sugarGrams,
            Nutrient.Sodium to sodiumMg,
            Nutrient.Calcium to calciumMg,
            Nutrient.Iron to ironMg,
            Nutrient.Potassium to potassiumMg,
            Nutrient.VitaminA to vitaminAMcg,
            Nutrient.VitaminC to vitaminCMg,
            Nutrient.Cholesterol to cholesterolMg,
            Nutrient.Magnesium to magnesiumMg,
            Nutrient.VitaminB6 to vitaminB6Mg,
            Nutrient.VitaminB12 to vitaminB12Mcg,
            Nutrient.VitaminD to vitaminDMcg,
            Nutrient.VitaminE to vitaminEMg,
            Nutrient.VitaminK to vitaminKMcg,
            Nutrient.Phosphorus to phosphorusMg,
            Nutrient.Manganese to manganeseMg,
            Nutrient.Folate to folateMcg,
            Nutrient.Copper to copperMg,
            Nutrient.Iodine to iodineMcg,
            Nutrient.Zinc to zincMg,
            Nutrient.Caffeine to caffeineMg,
        ),
        cached = cached == true,
        rawAiResponse = raw,
    )

// ── Suggestion DTO mappers ───────────────────────────────────────────────────

fun FoodSuggestionDto.toDomain(): FoodSuggestion =
    FoodSuggestion(
        id = id,
        foodName = foodName,
        nutrients = mapOf(
            Nutrient.Calories   to calories.toDouble0(),
            Nutrient.Protein    to proteinGrams.toDouble0(),
            Nutrient.Carbs      to carbsGrams.toDouble0(),
            Nutrient.Fat        to fatGrams.toDouble0(),
            Nutrient.Fiber      to fiberGrams.toDouble0(),
            Nutrient.Sugar      to sugarGrams.toDouble0(),
            Nutrient.Sodium     to sodiumMg.toDouble0(),
            Nutrient.Calcium    to calciumMg.toDouble0(),
            Nutrient.Iron       to ironMg.toDouble0(),
            Nutrient.Potassium  to potassiumMg.toDouble0(),
            Nutrient.VitaminA   to vitaminAMcg.toDouble0(),
            Nutrient.VitaminC   to vitaminCMg.toDouble0(),
            Nutrient.Cholesterol to cholesterolMg.toDouble0(),
            Nutrient.Magnesium  to magnesiumMg.toDouble0(),
            Nutrient.VitaminB6  to vitaminB6Mg.toDouble0(),
            Nutrient.VitaminB12 to vitaminB12Mcg.toDouble0(),
            Nutrient.VitaminD   to vitaminDMcg.toDouble0(),
            Nutrient.VitaminE   to vitaminEMg.toDouble0(),
            Nutrient.VitaminK   to vitaminKMcg.toDouble0(),
            Nutrient.Phosphorus to phosphorusMg.toDouble0(),
            Nutrient.Manganese  to manganeseMg.toDouble0(),
            Nutrient.Folate     to folateMcg.toDouble0(),
            Nutrient.Copper     to copperMg.toDouble0(),
            Nutrient.Iodine     to iodineMcg.toDouble0(),
            Nutrient.Zinc       to zincMg.toDouble0(),
            Nutrient.Caffeine   to caffeineMg.toDouble0(),
        ),
        frequency = frequency,
        reason    = reason,
    )

fun MealSuggestionDto.toDomain(): MealSuggestion =
    MealSuggestion(
        name         = displayName,
        description  = description,
        calories     = calories,
        proteinGrams = proteinG,
        carbsGrams   = carbsG,
        fatGrams     = fatG,
    )
