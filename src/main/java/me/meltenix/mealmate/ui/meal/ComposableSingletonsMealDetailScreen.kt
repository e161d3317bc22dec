/*
 * Supplies the text for a meal detail screen's Edit and Delete actions and for a delete
 * confirmation dialog. Each piece is stored once as a composable lambda in an object field.
 */
package me.meltenix.mealmate.ui.meal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import me.meltenix.mealmate.ui.theme.MeltenixBlushPink
import me.meltenix.mealmate.ui.theme.MeltenixOrange

internal object ComposableSingletonsMealDetailScreen {
    internal val cancelLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(text = "Cancel")
        }

    /**
     * Uses the Material color scheme's error color, read at composition, to mark the confirming
     * delete as destructive. cancelLabel sets no color, so it keeps the default.
     */
    internal val confirmDeleteLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "Delete",
                color = MaterialTheme.colorScheme.error,
            )
        }

    internal val editLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "Edit",
                color = MeltenixOrange,
                fontWeight = FontWeight.SemiBold,
            )
        }

    /**
     * Pink, medium-weight styling sets this Delete apart from confirmDeleteLabel, which uses the
     * error color.
     */
    internal val deleteLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "Delete",
                color = MeltenixBlushPink,
                fontWeight = FontWeight.Medium,
            )
        }

    /**
     * Has no RowScope receiver, so it fits a plain composable slot such as a dialog title rather
     * than button content.
     */
    internal val deleteDialogTitle: @Composable () -> Unit =
        {
            Text(text = "Delete meal?")
        }
}
