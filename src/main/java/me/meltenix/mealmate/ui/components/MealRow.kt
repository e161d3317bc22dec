/*
 * Renders one meal as a tappable card row, with a thumbnail on the left, then name, time of day
 * and protein/carb/fat pills, and the calorie total at the far right. Taps and optional long
 * presses are passed straight to the caller's callbacks, and a single remembered interaction
 * source ties the press effect to the clickable.
 */
package me.meltenix.mealmate.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialShapes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.toShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.ui.theme.MeltenixTheme

/**
 * The pattern gives a 12-hour clock with an AM/PM marker in the default locale, so 14:05 shows as
 * "2:05 PM".
 */
private val timeFormatter = DateTimeFormatter.ofPattern("h:mm a")

@Composable
fun MealRow(
    meal: Meal,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // The same source goes to expressivePress and combinedClickable, so the presses the clickable
    // reports reach that modifier; remember keeps it across recompositions.
    val source = remember { MutableInteractionSource() }
    val photoShape = MaterialShapes.Cookie9Sided.toShape()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .expressivePress(source)
            .clip(expressiveSmallShape)
            .background(MeltenixTheme.extra.cardBackground)
            .combinedClickable(
                interactionSource = source,
                indication = null,
                onClick = onClick,
                onLongClick = onLongClick,
            )
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Photo / emoji thumbnail in a cookie shape.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(photoShape)
                .background(MeltenixTheme.extra.divider.copy(alpha = 0.3f)),
            contentAlignment = Alignment.Center,
        ) {
            // Any non-null path, even an empty one, goes to AsyncImage; only null falls back to
            // the emoji placeholder.
            if (meal.photoPath != null) {
                AsyncImage(
                    model = meal.photoPath,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                )
            } else {
                Text("🍽", style = MaterialTheme.typography.titleLarge)
            }
        }
        Spacer(Modifier.width(12.dp))
        // Weight 1 lets this column take all width left over, which pushes the calorie text to the
        // row's end edge.
        Column(modifier = Modifier.weight(1f)) {
            // An empty or whitespace-only name shows "Meal" instead.
            Text(
                text = meal.foodName.ifBlank { "Meal" },
                style = MaterialTheme.typography.titleMedium,
                color = MeltenixTheme.extra.textPrimary,
            )
            Spacer(Modifier.size(2.dp))
            // The timestamp is moved into the device's default time zone before formatting, so the
            // same meal can show a different hour on devices in different zones.
            Text(
                text = meal.timestamp.atZone(ZoneId.systemDefault()).format(timeFormatter),
                style = MaterialTheme.typography.bodySmall,
                color = MeltenixTheme.extra.textSecondary,
            )
            Spacer(Modifier.size(4.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // "%.0f" rounds to whole grams, so 12.6 grams shows as "13g".
                MacroPill("P", "%.0fg".format(meal.proteinGrams), Nutrient.Protein.color)
                MacroPill("C", "%.0fg".format(meal.carbsGrams), Nutrient.Carbs.color)
                MacroPill("F", "%.0fg".format(meal.fatGrams), Nutrient.Fat.color)
            }
        }
        Spacer(Modifier.width(8.dp))
        // Calories are rounded the same way, so 452.4 shows as "452 kcal".
        Text(
            text = "%.0f kcal".format(meal.calories),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary,
        )
    }
}
