/*
 * Shows the trends screen. A segmented row picks the range through TrendsViewModel.setRange, and
 * the view model's daily summaries are listed newest first. Each row is drawn by DayTrendRow as a
 * calorie bar scaled against the highest day in the list. Range and dailies are read as
 * lifecycle-aware state, and setRange is the screen's only write back to the model.
 */
package me.meltenix.mealmate.ui.analytics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.ui.components.ExpressiveLinearProgress
import me.meltenix.mealmate.ui.components.MacroPill
import me.meltenix.mealmate.ui.components.WavyBackground
import me.meltenix.mealmate.ui.components.dateLabel
import me.meltenix.mealmate.ui.theme.MeltenixOrange
import me.meltenix.mealmate.ui.theme.MeltenixTheme

/**
 * The 7, 30 or 90 days of the chosen range, newest first, each with its calorie total and macros.
 */
@Composable
fun TrendsScreen(model: TrendsViewModel = hiltViewModel()) {
    val range by model.range.collectAsStateWithLifecycle()
    val dailies by model.dailies.collectAsStateWithLifecycle()

    // Bars are scaled to the highest day rather than to a target, so that day fills its bar; days
    // of 1500 and 2000 kcal give ratios 0.75 and 1.0. An empty list yields 0.0. Keyed on dailies,
    // so it is recomputed only when the list changes.
    val maxCalories = remember(dailies) { dailies.maxOfOrNull { it.calories } ?: 0.0 }
    // asReversed gives a reversed view of dailies rather than a copy, and remembering it keeps the
    // same view across recompositions.
    val newestFirst = remember(dailies) { dailies.asReversed() }

    WavyBackground {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                Text(
                    "Trends",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MeltenixTheme.extra.textPrimary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            item {
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.Center) {
                    SingleChoiceSegmentedButtonRow {
                        // One button per TrendsRange entry; itemShape gets the index and the entry
                        // count so that only the outer ends of the row are rounded.
                        TrendsRange.entries.forEachIndexed { index, r ->
                            SegmentedButton(
                                selected = range == r,
                                onClick = { model.setRange(r) },
                                shape = SegmentedButtonDefaults.itemShape(index, TrendsRange.entries.size),
                                label = { Text(r.label, fontSize = 13.sp) },
                            )
                        }
                    }
                }
            }

            // With no days, the list stops after the title and range row, and trendsEmptyItem
            // takes the place of the day rows.
            if (dailies.isEmpty()) {
                item(content = trendsEmptyItem)
                return@LazyColumn
            }

            // Rows are keyed by the date string, so each one keeps its identity when the range
            // changes. Dates must be unique within dailies, because LazyColumn rejects duplicate
            // keys.
            items(newestFirst, key = { it.date.toString() }) { day ->
                DayTrendRow(day = day, maxCalories = maxCalories)
            }
        }
    }
}

/**
 * One day: its calories as a bar against the range's highest day, and the macros when any was
 * logged, so an empty day shows only an empty bar.
 */
@Composable
private fun DayTrendRow(day: DailySummary, maxCalories: Double) {
    // The day's share of the highest day, from 0 to 1; 900 kcal against a maximum of 1800 gives
    // 0.5. A maximum of zero gives 0 instead of dividing by zero.
    val ratio = if (maxCalories > 0) (day.calories / maxCalories).toFloat() else 0f
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                dateLabel(day.date),
                modifier = Modifier.width(96.dp),
                color = MeltenixTheme.extra.textPrimary,
                fontSize = 12.sp,
            )
            ExpressiveLinearProgress(
                progress = { ratio },
                modifier = Modifier.weight(1f).height(12.dp),
                color = MeltenixOrange,
            )
            // Rounded to whole kilocalories, so 1234.6 shows as "1235 kcal".
            Text(
                "%.0f kcal".format(day.calories),
                modifier = Modifier.width(72.dp),
                color = MeltenixTheme.extra.textSecondary,
                fontSize = 11.sp,
                textAlign = TextAlign.End,
            )
        }
        // Days at zero calories get no macro pills, leaving only their empty bar.
        if (day.calories > 0) {
            // The 96 dp start padding matches the date label's width, so the pills line up under
            // the bar.
            Row(Modifier.padding(start = 96.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                MacroPill("P", "%.0fg".format(day.protein), Nutrient.Protein.color)
                MacroPill("C", "%.0fg".format(day.carbs), Nutrient.Carbs.color)
                MacroPill("F", "%.0fg".format(day.fat), Nutrient.Fat.color)
            }
        }
    }
}
