package me.meltenix.mealmate.ui.diary

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BakeryDining
import androidx.compose.material.icons.outlined.DinnerDining
import androidx.compose.material.icons.outlined.LunchDining
import androidx.compose.material.icons.outlined.WbTwilight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.ZoneId
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.ui.components.ExpressiveLinearProgress
import me.meltenix.mealmate.ui.theme.MeltenixTheme

/**
 * File-private, so only declarations in this file can create or read it; ChronoCard below shows
 * one per time of day.
 */
private data class TimePeriod(
    val label: String,
    val icon: ImageVector,
    val color: Color,
    val calories: Double,
    val protein: Double,
    val share: Double,
)

/** The day's calories and protein by time of day, each with its share of the day's calories. */
@Composable
internal fun ChronoCard(meals: List<Meal>) {
    CardTitle("Time of day")
    for (period in timePeriods(meals)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(period.icon, contentDescription = null, tint = period.color, modifier = Modifier.size(16.dp))
            Spacer(Modifier.size(8.dp))
            Text(period.label, color = MeltenixTheme.extra.textPrimary, fontSize = 13.sp, modifier = Modifier.weight(1f))
            Text(
                "${period.calories.toInt()} kcal · ${formatAmount(period.protein)} g protein",
                color = MeltenixTheme.extra.textSecondary,
                fontSize = 12.sp,
            )
        }
        ExpressiveLinearProgress({ period.share.toFloat() }, Modifier.fillMaxWidth().height(6.dp), color = period.color)
    }
}

/**
 * Breakfast covers 5 to 10 o'clock, lunch 11 to 13, snack 14 to 16 and dinner the rest, the same
 * hours as the meal labels of the food search. share is 0 when nothing was eaten.
 */
private fun timePeriods(meals: List<Meal>, zone: ZoneId = ZoneId.systemDefault()): List<TimePeriod> {
    val byLabel = meals.groupBy {
        when (it.timestamp.atZone(zone).hour) {
            in 5..10 -> "Breakfast"
            in 11..13 -> "Lunch"
            in 14..16 -> "Snack"
            else -> "Dinner"
        }
    }
    val dayCalories = meals.sumOf { it.calories }
    return listOf(
        Triple("Breakfast", Icons.Outlined.WbTwilight, Color(0xFFFFD966)),
        Triple("Lunch", Icons.Outlined.LunchDining, Color(0xFFF9A738)),
        Triple("Snack", Icons.Outlined.BakeryDining, Color(0xFF8DC553)),
        Triple("Dinner", Icons.Outlined.DinnerDining, Color(0xFF8B7AA8)),
    ).map { (label, icon, color) ->
        val group = byLabel[label].orEmpty()
        val calories = group.sumOf { it.calories }
        TimePeriod(label, icon, color, calories, group.sumOf { it.proteinGrams }, if (dayCalories > 0) calories / dayCalories else 0.0)
    }
}
