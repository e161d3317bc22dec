package me.meltenix.mealmate.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Pairs a route with its bar label and icon.
 */
internal data class BarItem(
    val route: String,
    val label: String,
    val icon: ImageVector,
)
