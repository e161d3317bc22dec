package me.meltenix.mealmate.ui.theme

import androidx.compose.material3.Typography

/** Material's default type scale. */
val typography = Typography()
