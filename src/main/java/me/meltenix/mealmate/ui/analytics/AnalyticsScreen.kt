/*
 * Builds a nutrition analytics screen. The user picks a range, and for the Day range a date,
 * through the view model, whose meal list and settings come back as state. The meals are reduced
 * to a per-day average for each tracked nutrient and paired with a daily target in
 * buildAnalyticsRows. The resulting rows feed both the Good/Low/Over summary counts and one
 * progress bar per nutrient, followed by a footnote. When no meals match, only the pickers and an
 * empty-state message are shown.
 */
package me.meltenix.mealmate.ui.analytics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material3.Icon
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.ui.components.DateSwitcher
import me.meltenix.mealmate.ui.components.ExpressiveLinearProgress
import me.meltenix.mealmate.ui.components.WavyBackground
import me.meltenix.mealmate.ui.theme.MeltenixAmber
import me.meltenix.mealmate.ui.theme.MeltenixTheme
import me.meltenix.mealmate.ui.theme.MeltenixBlushPink

/**
 * Color for the "Good" count badge; WarnAmber below colors the "Low" count.
 */
internal val GoodGreen = Color(0xFF4DB266)
internal val WarnAmber = MeltenixAmber

// ===========================
// 主 Analytics 界面
// ===========================

@Composable
fun AnalyticsScreen(
    model: AnalyticsViewModel = hiltViewModel()
) {
    // Each flow is collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state, and every new value triggers recomposition.
    val range by model.range.collectAsStateWithLifecycle()
    val date by model.date.collectAsStateWithLifecycle()
    val filteredMeals by model.filteredMeals.collectAsStateWithLifecycle()
    val settings by model.settings.collectAsStateWithLifecycle()

    // The day count is recalculated only when the meals or the range change. It is the divisor for
    // every average and is also shown in the footnote.
    val days = remember(filteredMeals, range) {
        dayCount(filteredMeals, range)
    }

    // Rows are rebuilt when the meals, the day count or the calorie target change. The calorie
    // target is the only target read from settings; every other target is fixed in
    // buildAnalyticsRows.
    val rows = remember(filteredMeals, days, settings.dailyCalorieTarget) {
        buildAnalyticsRows(filteredMeals, days, settings.dailyCalorieTarget)
    }

    WavyBackground {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Range picker
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    SingleChoiceSegmentedButtonRow {
                        // itemShape(index, size) rounds only the outer ends of the first and last
                        // segments, so the buttons read as one control. A click only calls
                        // setRange, and the highlight moves once the new range comes back through
                        // the view model's flow.
                        AnalyticsRange.entries.forEachIndexed { index, r ->
                            SegmentedButton(
                                selected = range == r,
                                onClick = { model.setRange(r) },
                                shape = SegmentedButtonDefaults.itemShape(index, AnalyticsRange.entries.size),
                                label = {
                                    Text(r.label, fontSize = 13.sp)
                                }
                            )
                        }
                    }
                }
            }

            // Date switcher (only for Day range)
            if (range == AnalyticsRange.Day) {
                // The flag passed after the three navigation lambdas is the view model's answer on
                // whether the day after the shown date is in the future. The last lambda forwards
                // a directly picked date to setDate.
                item {
                    DateSwitcher(
                        date,
                        { model.previousDay() },
                        { model.nextDay() },
                        { model.today() },
                        model.isFuture(date.plusDays(1)),
                        Modifier.padding(horizontal = 4.dp),
                        { model.setDate(it) },
                    )
                }
            }

            // return@LazyColumn ends the list builder right after the empty state, so badges, bars
            // and footnote are not added. The range picker and date switcher above are already
            // added and stay usable for picking another period.
            if (filteredMeals.isEmpty()) {
                item { EmptyState() }
                return@LazyColumn
            }

            // Summary badges
            item {
                // The badges count the same rows that the bars below display, so both always
                // reflect the same averages.
                SummaryBadges(rows = rows)
            }

            item { Spacer(modifier = Modifier.height(2.dp)) }

            // Nutrient bars
            items(rows, key = { it.name }) { row ->
                NutrientBar(row = row)
            }

            // FDA Footnote
            item {
                // days is passed so the footnote can state the averaging window.
                FdaFootnote(range = range, days = days)
            }
        }
    }
}

/**
 * A fixed 250dp-tall block with the icon and two text lines centered both horizontally and
 * vertically.
 */
@Composable
fun EmptyState() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Icon(
            imageVector = Icons.Outlined.BarChart,
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = MeltenixTheme.extra.divider,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "No Data",
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            color = MeltenixTheme.extra.textPrimary
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = "Log meals to see your nutrition analysis",
            fontSize = 13.sp,
            color = MeltenixTheme.extra.textSecondary
        )
    }
}

// ===========================
// Summary Badges
// ===========================

@Composable
private fun SummaryBadges(rows: List<AnalyticsRow>) {
    // Over means above 115% of target. Good means 50% to 115% inclusive. Low means below 50%, but
    // only for non-limit nutrients with some intake. The three counts need not add up to the row
    // count. A limit row such as Sodium at ratio 0.3 lands in no badge, and neither does a
    // non-limit row with current 0. A ratio of exactly 1.15 counts as Good, while 1.16 counts as
    // Over.
    val overCount = rows.count { it.ratio > 1.15 }
    val lowCount = rows.count { !it.isLimitType && it.ratio < 0.5 && it.current > 0 }
    val goodCount = rows.count { it.ratio in 0.5..1.15 }

    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each badge gets weight(1f), so the three split the row width equally whatever their
        // digits.
        Badge(count = goodCount, label = "Good", color = GoodGreen, modifier = Modifier.weight(1f))
        Badge(count = lowCount, label = "Low", color = WarnAmber, modifier = Modifier.weight(1f))
        Badge(count = overCount, label = "Over", color = MeltenixBlushPink, modifier = Modifier.weight(1f))
    }
}

@Composable
private fun Badge(
    count: Int,
    label: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Clipping before background gives the tinted fill rounded corners. Padding after background
    // keeps the fill extending around the text.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(color.copy(alpha = 0.1f))
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text(
            text = "$count",
            color = color,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif
        )
        Text(
            text = label,
            color = MeltenixTheme.extra.textSecondary,
            fontSize = 11.sp
        )
    }
}

// ===========================
// Nutrient Bar
// ===========================

@Composable
fun NutrientBar(row: AnalyticsRow) {
    // The fixed column widths keep names, values and percentages aligned across every bar, so all
    // bars start at the same x. nameWidth is reused to indent the status row.
    val nameWidth = 70.dp
    val currentWidth = 50.dp
    val percentWidth = 36.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Name
            Text(
                text = row.name,
                modifier = Modifier.width(nameWidth),
                color = MeltenixTheme.extra.textPrimary,
                fontSize = 12.sp
            )
            // The bar after this spacer takes the remaining width and clamps the ratio to 0..1. A
            // row at ratio 1.8 therefore shows a full bar, while the percentage text is taken from
            // row.ratioPct.
            Spacer(modifier = Modifier.width(8.dp))

            // Progress bar
            ExpressiveLinearProgress(
                progress = { row.ratio.coerceIn(0.0, 1.0).toFloat() },
                modifier = Modifier
                    .weight(1f)
                    .height(14.dp),
                color = row.barColor,
                trackColor = MeltenixTheme.extra.divider,
            )
            // The value and percentage texts that follow are end-aligned within fixed widths, so
            // their digits line up from row to row.
            Spacer(modifier = Modifier.width(8.dp))

            // Current value
            Text(
                text = row.formattedCurrent,
                modifier = Modifier.width(currentWidth),
                color = row.barColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.End
            )

            // Percentage
            Text(
                text = "${row.ratioPct}%",
                modifier = Modifier.width(percentWidth),
                color = MeltenixTheme.extra.textSecondary,
                fontSize = 10.sp,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.End
            )
        }

        // Status row
        Row(modifier = Modifier.padding(start = nameWidth + 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The status row is indented by nameWidth + 8dp, the name column plus its spacer. This
            // places the icon directly under the start of the bar, and both icon and text use the
            // bar color at 70% alpha.
            Icon(
                imageVector = row.statusIcon,
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                tint = row.barColor.copy(alpha = 0.7f)
            )
            Spacer(modifier = Modifier.width(3.dp))
            Text(
                text = row.statusText,
                color = row.barColor.copy(alpha = 0.7f),
                fontSize = 9.sp
            )
        }
    }
}

// ===========================
// FDA Footnote
// ===========================

@Composable
private fun FdaFootnote(range: AnalyticsRange, days: Int) {
    // Centered small print in the divider color, laid out as one or two lines depending on the
    // range.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text(
            text = "Based on FDA Daily Values (2,000 kcal diet). Individual needs may vary based on age, sex, and activity level.",
            color = MeltenixTheme.extra.divider,
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
        // For any range other than Day, the values are averages over several days, so the window
        // length is stated.
        if (range != AnalyticsRange.Day) {
            Text(
                text = "Showing $days-day average.",
                color = MeltenixTheme.extra.divider,
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Sums the nutrient across every meal in the list and divides by days, not by the number of meals.
 * For example, meals with 20, 30 and 40 g protein give 30.0 g per day when days is 3, and about
 * 12.9 g when days is 7.
 */
private fun avg(meals: List<Meal>, days: Int, n: Nutrient): Double =
    meals.sumOf { it.nutrient(n) } / days

/**
 * Produces one row per nutrient, in the order the bars appear. Names must stay distinct because
 * they are the LazyColumn item keys. Each target is a per-day amount in the listed unit, so the
 * daily averages compare against it directly. isLimitType true (Calories, Fat, Sugar, Sodium,
 * Cholesterol, Caffeine) keeps a row out of the Low badge.
 */
private fun buildAnalyticsRows(
    meals: List<Meal>,
    days: Int,
    calorieTarget: Double,
): List<AnalyticsRow> = listOf(
    AnalyticsRow("Calories", avg(meals, days, Nutrient.Calories), calorieTarget, "kcal", isLimitType = true),
    AnalyticsRow("Protein", avg(meals, days, Nutrient.Protein), 50.0, "g", isLimitType = false),
    AnalyticsRow("Carbs", avg(meals, days, Nutrient.Carbs), 275.0, "g", isLimitType = false),
    AnalyticsRow("Fat", avg(meals, days, Nutrient.Fat), 78.0, "g", isLimitType = true),
    AnalyticsRow("Fiber", avg(meals, days, Nutrient.Fiber), 28.0, "g", isLimitType = false),
    AnalyticsRow("Sugar", avg(meals, days, Nutrient.Sugar), 50.0, "g", isLimitType = true),
    AnalyticsRow("Vit A", avg(meals, days, Nutrient.VitaminA), 900.0, "mcg", isLimitType = false),
    AnalyticsRow("Vit B6", avg(meals, days, Nutrient.VitaminB6), 1.7, "mg", isLimitType = false),
    AnalyticsRow("Vit B12", avg(meals, days, Nutrient.VitaminB12), 2.4, "mcg", isLimitType = false),
    AnalyticsRow("Vit C", avg(meals, days, Nutrient.VitaminC), 90.0, "mg", isLimitType = false),
    AnalyticsRow("Vit D", avg(meals, days, Nutrient.VitaminD), 20.0, "mcg", isLimitType = false),
    AnalyticsRow("Vit E", avg(meals, days, Nutrient.VitaminE), 15.0, "mg", isLimitType = false),
    AnalyticsRow("Vit K", avg(meals, days, Nutrient.VitaminK), 120.0, "mcg", isLimitType = false),
    AnalyticsRow("Folate", avg(meals, days, Nutrient.Folate), 400.0, "mcg", isLimitType = false),
    AnalyticsRow("Calcium", avg(meals, days, Nutrient.Calcium), 1300.0, "mg", isLimitType = false),
    AnalyticsRow("Iron", avg(meals, days, Nutrient.Iron), 18.0, "mg", isLimitType = false),
    AnalyticsRow("Magnesium", avg(meals, days, Nutrient.Magnesium), 420.0, "mg", isLimitType = false),
    AnalyticsRow("Phosphorus", avg(meals, days, Nutrient.Phosphorus), 1250.0, "mg", isLimitType = false),
    AnalyticsRow("Potassium", avg(meals, days, Nutrient.Potassium), 4700.0, "mg", isLimitType = false),
    AnalyticsRow("Zinc", avg(meals, days, Nutrient.Zinc), 11.0, "mg", isLimitType = false),
    AnalyticsRow("Copper", avg(meals, days, Nutrient.Copper), 0.9, "mg", isLimitType = false),
    AnalyticsRow("Manganese", avg(meals, days, Nutrient.Manganese), 2.3, "mg", isLimitType = false),
    AnalyticsRow("Iodine", avg(meals, days, Nutrient.Iodine), 150.0, "mcg", isLimitType = false),
    AnalyticsRow("Sodium", avg(meals, days, Nutrient.Sodium), 2300.0, "mg", isLimitType = true),
    AnalyticsRow("Cholesterol", avg(meals, days, Nutrient.Cholesterol), 300.0, "mg", isLimitType = true),
    AnalyticsRow("Caffeine", avg(meals, days, Nutrient.Caffeine), 400.0, "mg", isLimitType = true),
)
