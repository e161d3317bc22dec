/*
 * Holds the confirm and cancel labels for a date picker and a time picker as composable lambdas in
 * object fields, so every read of a field returns the same lambda instance. Each one is a RowScope
 * extension, which matches the content slot that Material3 buttons such as TextButton take.
 */
package me.meltenix.mealmate.ui.meal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import me.meltenix.mealmate.ui.theme.MeltenixTheme
import me.meltenix.mealmate.ui.theme.MeltenixOrange

internal object ComposableSingletonsEditMealScreen {
    /**
     * OK is orange and semibold so the confirm action stands out from Cancel, which uses the
     * theme's secondary text color, read when the label composes.
     */
    internal val dateOkLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "OK",
                color = MeltenixOrange,
                fontWeight = FontWeight.SemiBold,
            )
        }

    internal val dateCancelLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "Cancel",
                color = MeltenixTheme.extra.textSecondary,
            )
        }

    /**
     * Same text and styling as dateCancelLabel, kept as a separate field for the time picker.
     */
    internal val timeCancelLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "Cancel",
                color = MeltenixTheme.extra.textSecondary,
            )
        }

    internal val timeOkLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "OK",
                color = MeltenixOrange,
                fontWeight = FontWeight.SemiBold,
            )
        }
}
