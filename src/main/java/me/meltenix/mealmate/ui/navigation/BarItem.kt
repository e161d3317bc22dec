package me.meltenix.mealmate.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Visible only inside this file; it pairs a route with its bar label and icon.
 */
private data class BarItem(
    val route: String,
    val label: String,
    val icon: ImageVector,
)
