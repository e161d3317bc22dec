// Stand-in written for this project: no AI service is reached. It plays the part of the API
// server's analysis and meal-suggestion endpoints with plain, deterministic answers.
package me.meltenix.mealmate.stubs

import kotlin.math.abs
import kotlin.math.roundToLong
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse

/** Analysis and suggestion endpoints; the numbers are derived from the input, not looked up. */
internal object AiStandIn {
    private val IDEAS = listOf(
        "Grilled chicken salad", "Greek yogurt with berries", "Lentil soup", "Salmon with rice",
        "Vegetable omelette", "Tofu stir-fry", "Turkey wrap", "Oatmeal with banana",
    )

    /** POST /api/analyze/text {query}: the query names the food. */
    fun analyzeText(input: Input): MockResponse {
        val query = input.text("query")?.trim()?.replace(Regex("\\s+"), " ")
            ?: return errorResponse(422, "The query field is required.")
        return jsonResponse(200, estimate(query.replaceFirstChar { it.uppercase() }, abs(query.lowercase().hashCode())))
    }

    /** POST /api/analyze/image (multipart `photo`): a fixed name, numbers from the photo bytes. */
    fun analyzeImage(input: Input): MockResponse {
        val photo = input.photo?.takeIf { it.isNotEmpty() } ?: return errorResponse(422, "The photo field is required.")
        return jsonResponse(200, estimate("Photographed meal", abs(photo.contentHashCode())))
    }

    private fun estimate(name: String, seed: Int) = buildJsonObject {
        val calories = 120.0 + seed % 481
        val values = mapOf(
            "calories" to calories,
            "protein_grams" to calories * 0.2 / 4,
            "carbs_grams" to calories * 0.5 / 4,
            "fat_grams" to calories * 0.3 / 9,
            "fiber_grams" to calories / 100,
            "sugar_grams" to calories * 0.1 / 4,
            "sodium_mg" to calories * 1.2,
            "potassium_mg" to calories * 1.5,
            "calcium_mg" to calories * 0.3,
        )
        put("food_name", name)
        NUTRIENT_KEYS.forEach { put(it, round1(values[it] ?: 0.0)) }
        put("cached", false)
    }

    /** POST /api/suggest: `count` ideas (default 3) that share the remaining calories evenly. */
    fun suggest(input: Input): MockResponse {
        val remaining = input.text("remaining_calories")?.trim()?.toDoubleOrNull()
            ?: return errorResponse(422, "The remaining calories field is required.")
        val count = input.text("count")?.trim()?.let { it.toDoubleOrNull()?.toInt() ?: return errorResponse(422, "The count field must be an integer.") } ?: 3
        if (count !in 1..10) return errorResponse(422, "The count field must be between 1 and 10.")
        fun share(key: String) = input.text(key)?.trim()?.toDoubleOrNull()?.let { it.coerceAtLeast(0.0) / count }
        val calories = remaining.coerceAtLeast(0.0) / count
        val preferences = input.text("preferences")?.trim()
        val start = abs(remaining.toInt()) % IDEAS.size
        return jsonResponse(200, buildJsonArray {
            repeat(count) { i ->
                add(buildJsonObject {
                    put("name", IDEAS[(start + i) % IDEAS.size])
                    put("description", "About ${calories.roundToLong()} kcal, one of $count meals for the rest of the day" +
                        (preferences?.let { ", with your preferences in mind: $it" } ?: ""))
                    put("calories", round1(calories))
                    put("protein_g", round1(share("remaining_protein") ?: calories * 0.25 / 4))
                    put("carbs_g", round1(share("remaining_carbs") ?: calories * 0.45 / 4))
                    put("fat_g", round1(share("remaining_fat") ?: calories * 0.3 / 9))
                })
            }
        })
    }

    private fun round1(value: Double) = (value * 10).roundToLong() / 10.0
}
