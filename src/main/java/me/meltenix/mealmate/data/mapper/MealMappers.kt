/*
 * Converts meal and nutrition data between server DTOs, local database entities and domain models,
 * and holds no state. Server meal and food-suggestion DTOs carry nutrient amounts that pass
 * through a parse-or-zero helper. The entity and domain mappers move the same 26 nutrients between
 * flat, unit-suffixed columns and a map keyed by Nutrient. Timestamps are ISO strings on the
 * server side, epoch milliseconds in the entity and Instant in the domain. Reads go server to
 * entity to domain, and writes go domain to entity or to an upsert request, so the nutrient lists
 * in every function must name the same nutrients.
 */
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
 * Used only as the second attempt in parseInstant, for strings that Instant.parse rejects. The
 * parsed temporal is turned into an Instant through Instant.from, which needs an offset to be
 * present in the string.
 */
private val ISO: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

/**
 * Turns a nullable numeric string into a Double and never throws. Both null and unparseable text
 * become 0.0, so "12.5" gives 12.5 while null or "abc" gives 0.0. A missing value therefore cannot
 * be told apart from a real zero after mapping. Only the server meal and food-suggestion DTOs go
 * through this helper; the analysis DTO values are used as they are.
 */
private fun String?.toDoubleOrZero(): Double = this?.toDoubleOrNull() ?: 0.0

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
        calories = calories.toDoubleOrZero(),
        proteinGrams = proteinGrams.toDoubleOrZero(),
        carbsGrams = carbsGrams.toDoubleOrZero(),
        fatGrams = fatGrams.toDoubleOrZero(),
        fiberGrams = fiberGrams.toDoubleOrZero(),
        sugarGrams = sugarGrams.toDoubleOrZero(),
        sodiumMg = sodiumMg.toDoubleOrZero(),
        calciumMg = calciumMg.toDoubleOrZero(),
        ironMg = ironMg.toDoubleOrZero(),
        potassiumMg = potassiumMg.toDoubleOrZero(),
        vitaminAMcg = vitaminAMcg.toDoubleOrZero(),
        vitaminCMg = vitaminCMg.toDoubleOrZero(),
        cholesterolMg = cholesterolMg.toDoubleOrZero(),
        magnesiumMg = magnesiumMg.toDoubleOrZero(),
        vitaminB6Mg = vitaminB6Mg.toDoubleOrZero(),
        vitaminB12Mcg = vitaminB12Mcg.toDoubleOrZero(),
        vitaminDMcg = vitaminDMcg.toDoubleOrZero(),
        vitaminEMg = vitaminEMg.toDoubleOrZero(),
        vitaminKMcg = vitaminKMcg.toDoubleOrZero(),
        phosphorusMg = phosphorusMg.toDoubleOrZero(),
        manganeseMg = manganeseMg.toDoubleOrZero(),
        folateMcg = folateMcg.toDoubleOrZero(),
        copperMg = copperMg.toDoubleOrZero(),
        iodineMcg = iodineMcg.toDoubleOrZero(),
        zincMg = zincMg.toDoubleOrZero(),
        caffeineMg = caffeineMg.toDoubleOrZero(),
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
 * Builds the server write payload from a domain meal. Instant.toString produces an ISO-8601 UTC
 * string ending in Z, which the first branch of parseInstant reads back when the server echoes the
 * meal. Blank notes are sent as null, so "  " becomes null. On the way back, MealDto.toEntity
 * turns null notes into an empty string, so whitespace-only notes come back as "". The local id,
 * remoteId, photoPath and healthConnectRecordId are not sent in this payload.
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
            Nutrient.Calories   to calories.toDoubleOrZero(),
            Nutrient.Protein    to proteinGrams.toDoubleOrZero(),
            Nutrient.Carbs      to carbsGrams.toDoubleOrZero(),
            Nutrient.Fat        to fatGrams.toDoubleOrZero(),
            Nutrient.Fiber      to fiberGrams.toDoubleOrZero(),
            Nutrient.Sugar      to sugarGrams.toDoubleOrZero(),
            Nutrient.Sodium     to sodiumMg.toDoubleOrZero(),
            Nutrient.Calcium    to calciumMg.toDoubleOrZero(),
            Nutrient.Iron       to ironMg.toDoubleOrZero(),
            Nutrient.Potassium  to potassiumMg.toDoubleOrZero(),
            Nutrient.VitaminA   to vitaminAMcg.toDoubleOrZero(),
            Nutrient.VitaminC   to vitaminCMg.toDoubleOrZero(),
            Nutrient.Cholesterol to cholesterolMg.toDoubleOrZero(),
            Nutrient.Magnesium  to magnesiumMg.toDoubleOrZero(),
            Nutrient.VitaminB6  to vitaminB6Mg.toDoubleOrZero(),
            Nutrient.VitaminB12 to vitaminB12Mcg.toDoubleOrZero(),
            Nutrient.VitaminD   to vitaminDMcg.toDoubleOrZero(),
            Nutrient.VitaminE   to vitaminEMg.toDoubleOrZero(),
            Nutrient.VitaminK   to vitaminKMcg.toDoubleOrZero(),
            Nutrient.Phosphorus to phosphorusMg.toDoubleOrZero(),
            Nutrient.Manganese  to manganeseMg.toDoubleOrZero(),
            Nutrient.Folate     to folateMcg.toDoubleOrZero(),
            Nutrient.Copper     to copperMg.toDoubleOrZero(),
            Nutrient.Iodine     to iodineMcg.toDoubleOrZero(),
            Nutrient.Zinc       to zincMg.toDoubleOrZero(),
            Nutrient.Caffeine   to caffeineMg.toDoubleOrZero(),
        ),
        frequency = frequency,
        reason    = reason,
    )

/**
 * Maps only the name, description and three macronutrients, with no nutrient map, unlike the other
 * suggestion mapper. The fields are renamed, for example displayName becomes name and proteinG
 * becomes proteinGrams. The values are passed through unchanged, without the parse-or-zero step
 * used for FoodSuggestionDto.
 */
fun MealSuggestionDto.toDomain(): MealSuggestion =
    MealSuggestion(
        name         = displayName,
        description  = description,
        calories     = calories,
        proteinGrams = proteinG,
        carbsGrams   = carbsG,
        fatGrams     = fatG,
    )
