/*
 * Turns one nutrient's logged and recommended amounts into bar colour, icon and status text.
 * Limit-type rows flag high ratios and other rows flag low ones. barColor, statusIcon and
 * statusText share the same thresholds, so a band change must be made in all three.
 */
package me.meltenix.mealmate.ui.analytics

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDownward
import androidx.compose.material.icons.outlined.ArrowUpward
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import me.meltenix.mealmate.ui.theme.MeltenixBlushPink

data class AnalyticsRow(
    val name: String,
    val current: Double,
    val recommended: Double,
    val unit: String,
    val isLimitType: Boolean,
) {
    /**
     * A non-positive recommended value gives 0.0, which falls in the lowest band of each scale;
     * for example, 1800 of 2000 gives 0.9.
     */
    val ratio: Double get() = if (recommended > 0) current / recommended else 0.0
    /**
     * Truncates rather than rounds, so 0.899 becomes 89.
     */
    val ratioPct: Int get() = (ratio * 100).toInt()

    /**
     * Amounts of 100 or more drop decimals, so 123.46 shows as "123" and 12.34 as "12.3".
     */
    val formattedCurrent: String get() = if (current >= 100) "%.0f".format(current) else "%.1f".format(current)

    /**
     * Limit bounds are exclusive, so exactly 0.85 still counts as within limit; goal bounds below
     * are inclusive, so exactly 0.85 is on track.
     */
    val barColor: Color get() = if (isLimitType) when {
        ratio > 1.15 -> MeltenixBlushPink
        ratio > 0.85 -> WarnAmber
        else         -> GoodGreen
    } else when {
        ratio >= 0.85 -> GoodGreen
        ratio >= 0.50 -> WarnAmber
        else          -> MeltenixBlushPink
    }

    val statusIcon: ImageVector get() = if (isLimitType) when {
        ratio > 1.15 -> Icons.Outlined.WarningAmber
        ratio > 0.85 -> Icons.Outlined.ArrowUpward
        else         -> Icons.Outlined.CheckCircle
    } else when {
        ratio >= 0.85 -> Icons.Outlined.CheckCircle
        ratio >= 0.50 -> Icons.Outlined.ArrowDownward
        else          -> Icons.Outlined.WarningAmber
    }

    val statusText: String get() = if (isLimitType) when {
        ratio > 1.15 -> "Over limit — $ratioPct% of daily max"
        ratio > 0.85 -> "Approaching limit — $ratioPct%"
        else         -> "Within limit — $ratioPct%"
    } else when {
        ratio >= 0.85 -> "On track — $ratioPct% of goal"
        ratio >= 0.50 -> "Below target — $ratioPct%"
        // Reached only below 50%: with a positive recommended value, zero intake gives ratio 0 and
        // shows this text instead of "Low intake — 0%".
        current == 0.0 -> "None logged"
        else          -> "Low intake — $ratioPct%"
    }
}
