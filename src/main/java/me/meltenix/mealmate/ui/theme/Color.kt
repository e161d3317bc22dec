/*
 * Declares the app's fixed brand colors as top-level Compose Color constants, grouped as primary,
 * base, dark-mode, neutral and status sets. Theme.kt builds both Material color schemes and both
 * extra-color sets from these, so editing one value can change light and dark mode at once.
 */
package me.meltenix.mealmate.ui.theme

import androidx.compose.ui.graphics.Color

// =======================
// Primary Palette
// =======================
val MeltenixOrange = Color(0xFFF9A738)

val MeltenixAmber = Color(0xFFE89523)

val MeltenixBrownMedium = Color(0xFF8B6F47)

val MeltenixBlushPink = Color(0xFFE8B4B8)

// =======================
// Base Colors
// =======================
val MeltenixDark = Color(0xFF2C251F)

val MeltenixCream = Color(0xFFF7F3F0)

val MeltenixWarmWhite = Color(0xFFFFFBF7)

// =======================
// Dark Mode
// =======================
val MeltenixDarkEspresso = Color(0xFF1A1613)

val MeltenixDarkCard = Color(0xFF2A241F)

val MeltenixWarmWhiteDark = Color(0xFFE8E0D8)

// =======================
// Neutral
// =======================
val MeltenixWarmGray = Color(0xFF8C8076)

val MeltenixStone = Color(0xFFC8BCB4)

val MeltenixLightGray = Color(0xFFE2DBD6)

// =======================
// Status
// =======================
val MeltenixError = Color(0xFFD9534F)

/**
 * Neither Material scheme uses this; it reaches screens only through the success field of the
 * extra colors.
 */
val MeltenixSuccess = Color(0xFF5CB85C)
