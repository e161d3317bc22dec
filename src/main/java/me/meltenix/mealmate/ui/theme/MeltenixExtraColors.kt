/*
 * Holds theme roles that Material's color scheme lacks. macroProtein has a default, and no set in
 * Theme.kt overrides it.
 */
package me.meltenix.mealmate.ui.theme

import androidx.compose.ui.graphics.Color

data class MeltenixExtraColors(
    val pageBackground: Color,
    val cardBackground: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val divider: Color,
    val sectionHeader: Color,
    val accentAmber: Color,
    val accentBlush: Color,
    val success: Color,
    val macroProtein: Color = Color(0xFF5C8FE8)
)
