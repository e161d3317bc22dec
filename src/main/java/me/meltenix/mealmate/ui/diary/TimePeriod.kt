package me.meltenix.mealmate.ui.diary

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * File-private, so only declarations in this file can create or read it.
 */
private data class TimePeriod(
    val label: String,
    val icon: ImageVector,
    val color: Color,
    val calories: Double,
    val protein: Double,
    val pct: Double,
)
