package me.meltenix.mealmate.ui.diary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.ui.components.ExpressiveLinearProgress
import me.meltenix.mealmate.ui.components.MealRow
import me.meltenix.mealmate.ui.theme.MeltenixOrange
import me.meltenix.mealmate.ui.theme.MeltenixTheme

/** One page of the diary's nutrient dashboard. */
@Composable
internal fun DiaryCard(content: @Composable ColumnScope.() -> Unit) {
    ElevatedCard(
        modifier = Modifier.fillMaxSize().padding(horizontal = 4.dp, vertical = 4.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = MeltenixTheme.extra.cardBackground),
    ) {
        Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp), content = content)
    }
}

/** Calories against the target, the main macros, and the caffeine still in the body against [caffeineMax]. */
@Composable
internal fun MacroCard(totals: Map<Nutrient, Double>, calorieTarget: Double, caffeine: Double, caffeineMax: Double) {
    val calories = totals[Nutrient.Calories] ?: 0.0
    Row(verticalAlignment = Alignment.Bottom) {
        Text("${calories.toInt()}", color = MeltenixOrange, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Text(" / ${calorieTarget.toInt()} kcal", color = MeltenixTheme.extra.textSecondary, fontSize = 13.sp)
        Spacer(Modifier.weight(1f))
        Text("${(calorieTarget - calories).coerceAtLeast(0.0).toInt()} left", color = MeltenixTheme.extra.textSecondary, fontSize = 13.sp)
    }
    Bar(calories, calorieTarget, MeltenixOrange)
    for (n in listOf(Nutrient.Protein, Nutrient.Carbs, Nutrient.Fat)) {
        AmountRow(n.displayName, totals[n] ?: 0.0, n.recommendedDailyIntake, n.unit, n.color)
    }
    AmountRow("Caffeine in body", caffeine, caffeineMax, "mg", Nutrient.Caffeine.color)
}

/**
 * The diary page of the day's vitamins against their daily values.
 */
@Composable
internal fun VitaminsCard(totals: Map<Nutrient, Double>) = NutrientListCard("Vitamins", Nutrient.vitamins, totals)

/**
 * The diary page of the day's minerals against their daily values.
 */
@Composable
internal fun MineralsCard(totals: Map<Nutrient, Double>) = NutrientListCard("Minerals", Nutrient.minerals, totals)

/**
 * The diary page of fiber, sugar and the nutrients of the Other group.
 */
@Composable
internal fun OtherCard(totals: Map<Nutrient, Double>) =
    NutrientListCard("Other", listOf(Nutrient.Fiber, Nutrient.Sugar) + Nutrient.others, totals)

/** A meal of the diary list: a tap opens it, a long press asks to delete it. */
@Composable
internal fun DiaryRow(meal: Meal, onClick: (String) -> Unit, onDelete: (Meal) -> Unit) {
    Box(Modifier.padding(horizontal = 16.dp)) {
        MealRow(meal = meal, onClick = { onClick(meal.id) }, onLongClick = { onDelete(meal) })
    }
}

/**
 * A titled list of nutrients, each with its amount and a bar against its daily value.
 */
@Composable
private fun NutrientListCard(title: String, nutrients: List<Nutrient>, totals: Map<Nutrient, Double>) {
    CardTitle(title)
    // Two columns keep the longer groups inside the fixed card height.
    for (pair in nutrients.chunked(2)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            for (n in pair) {
                Column(Modifier.weight(1f)) {
                    AmountRow(n.displayName, totals[n] ?: 0.0, n.recommendedDailyIntake, n.unit, n.color, compact = true)
                }
            }
            if (pair.size == 1) Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * The heading of a diary page, in the section header colour.
 */
@Composable
internal fun CardTitle(title: String) {
    Text(title, color = MeltenixTheme.extra.sectionHeader, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}

/**
 * A label with "amount / target unit", and a bar below. [compact] shrinks the text for the
 * two-column pages.
 */
@Composable
private fun AmountRow(label: String, value: Double, target: Double, unit: String, color: Color, compact: Boolean = false) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = MeltenixTheme.extra.textPrimary, fontSize = if (compact) 11.sp else 13.sp, modifier = Modifier.weight(1f))
        Text(
            "${formatAmount(value)} / ${formatAmount(target)} $unit",
            color = MeltenixTheme.extra.textSecondary,
            fontSize = if (compact) 10.sp else 12.sp,
        )
    }
    Bar(value, target, color)
}

/**
 * [value] as a share of [target], capped at full; a target of zero shows an empty bar.
 */
@Composable
private fun Bar(value: Double, target: Double, color: Color) {
    ExpressiveLinearProgress(
        progress = { if (target > 0) (value / target).coerceIn(0.0, 1.0).toFloat() else 0f },
        modifier = Modifier.fillMaxWidth().height(6.dp),
        color = color,
    )
}

/** Whole numbers from 10 up, one decimal below, so 0.9 mg of copper still shows. */
internal fun formatAmount(value: Double): String = if (value >= 10) "%.0f".format(value) else "%.1f".format(value)
