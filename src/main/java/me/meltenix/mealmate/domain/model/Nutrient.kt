/*
 * Fixed catalog of tracked nutrients, each pairing an API key with display labels, a unit, a daily
 * reference amount, a chart colour and a group. The companion looks up entries by API key and
 * builds per-group lists in declaration order, so the order of the entries drives any listing
 * built from those lists.
 */
package me.meltenix.mealmate.domain.model

import androidx.compose.ui.graphics.Color

/**
 * Each recommendedDailyIntake is in that entry's own unit (kcal, g, mg or mcg), so the amounts can
 * only be compared within one nutrient.
 */
enum class Nutrient(
    val apiKey: String,
    val displayName: String,
    val shortLabel: String,
    val unit: String,
    val recommendedDailyIntake: Double,
    val isLimitType: Boolean,
    val chartColor: Long,
    val group: Group
) {
    /**
     * isLimitType is true only for Fat, Sugar, Sodium, Cholesterol and Caffeine, and false for
     * every other entry.
     */
    Calories("calories", "Calories", "Cal", "kcal", 2000.0, false, 0xFFF9A738, Group.Macro),
    /**
     * shortLabel is not unique: P is used here and for Phosphorus, C for Carbs and VitaminC, and K
     * for VitaminK and Potassium, so it cannot identify a nutrient.
     */
    Protein("protein_grams", "Protein", "P", "g", 50.0, false, 0xFF5C8FE8, Group.Macro),
    Carbs("carbs_grams", "Carbs", "C", "g", 275.0, false, 0xFF8DC553, Group.Macro),
    Fat("fat_grams", "Fat", "F", "g", 78.0, true, 0xFFE56B6F, Group.Macro),
    Fiber("fiber_grams", "Fiber", "Fib", "g", 28.0, false, 0xFFB48E5C, Group.Macro),
    Sugar("sugar_grams", "Sugar", "Sug", "g", 50.0, true, 0xFFE89523, Group.Macro),

    VitaminA("vitamin_a_mcg", "Vitamin A", "A", "mcg", 900.0, false, 0xFFD9B8A3, Group.Vitamin),
    VitaminB6("vitamin_b6_mg", "Vitamin B6", "B6", "mg", 1.7, false, 0xFFB497BD, Group.Vitamin),
    VitaminB12("vitamin_b12_mcg", "Vitamin B12", "B12", "mcg", 2.4, false, 0xFF8B7AA8, Group.Vitamin),
    VitaminC("vitamin_c_mg", "Vitamin C", "C", "mg", 90.0, false, 0xFFFFB266, Group.Vitamin),
    VitaminD("vitamin_d_mcg", "Vitamin D", "D", "mcg", 20.0, false, 0xFFFFD966, Group.Vitamin),
    VitaminE("vitamin_e_mg", "Vitamin E", "E", "mg", 15.0, false, 0xFFB8D38F, Group.Vitamin),
    VitaminK("vitamin_k_mcg", "Vitamin K", "K", "mcg", 120.0, false, 0xFF74A85C, Group.Vitamin),
    Folate("folate_mcg", "Folate", "Fol", "mcg", 400.0, false, 0xFF6B9963, Group.Vitamin),

    Calcium("calcium_mg", "Calcium", "Ca", "mg", 1000.0, false, 0xFFEBE4DC, Group.Mineral),
    Iron("iron_mg", "Iron", "Fe", "mg", 18.0, false, 0xFFAC6B5C, Group.Mineral),
    Magnesium("magnesium_mg", "Magnesium", "Mg", "mg", 420.0, false, 0xFF98AC8E, Group.Mineral),
    Phosphorus("phosphorus_mg", "Phosphorus", "P", "mg", 700.0, false, 0xFFA89F8E, Group.Mineral),
    Potassium("potassium_mg", "Potassium", "K", "mg", 3400.0, false, 0xFF7AA7C9, Group.Mineral),
    Zinc("zinc_mg", "Zinc", "Zn", "mg", 11.0, false, 0xFF8C8076, Group.Mineral),
    Copper("copper_mg", "Copper", "Cu", "mg", 0.9, false, 0xFFC97A4D, Group.Mineral),
    Manganese("manganese_mg", "Manganese", "Mn", "mg", 2.3, false, 0xFFA68C7A, Group.Mineral),
    Iodine("iodine_mcg", "Iodine", "I", "mcg", 150.0, false, 0xFF6A8FA8, Group.Mineral),
    Sodium("sodium_mg", "Sodium", "Na", "mg", 2300.0, true, 0xFFE0A2A0, Group.Mineral),

    Cholesterol("cholesterol_mg", "Cholesterol", "Chol", "mg", 300.0, true, 0xFFC97D7D, Group.Other),
    Caffeine("caffeine_mg", "Caffeine", "Caf", "mg", 400.0, true, 0xFF6B4F3A, Group.Other);

    /**
     * Builds a new Compose Color from the packed ARGB chartColor on every read.
     */
    val color: Color get() = Color(chartColor)

    enum class Group { Macro, Vitamin, Mineral, Other }

    companion object {
        /**
         * Scans all entries in order; apiKeys are distinct, so at most one entry matches, and an
         * unknown key returns null.
         */
        fun byApiKey(key: String): Nutrient? = entries.find { it.apiKey == key }
        /**
         * Each group list is filtered once, when the companion initializes, and keeps enum order:
         * 6 macros, 8 vitamins, 10 minerals and 2 others.
         */
        val macros = entries.filter { it.group == Group.Macro }
        val vitamins = entries.filter { it.group == Group.Vitamin }
        val minerals = entries.filter { it.group == Group.Mineral }
        val others = entries.filter { it.group == Group.Other }
    }
}
