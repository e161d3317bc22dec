package me.meltenix.mealmate.ui.meal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import me.meltenix.mealmate.ui.theme.MeltenixTheme
import me.meltenix.mealmate.ui.theme.MeltenixOrange

/**
 * Holds the edit dialogs' button labels as shared instances. They read only theme values, so each
 * is built once and reused on every recomposition.
 */
internal object `ComposableSingletons$EditMealScreenKt` {
    /**
     * Confirm label. Orange and semibold set it apart from the grey Cancel.
     */
    internal val `lambda$821951005`: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "OK",
                color = MeltenixOrange,
                fontWeight = FontWeight.SemiBold,
            )
        }

    internal val `lambda$1110770395`: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "Cancel",
                color = MeltenixTheme.extra.textSecondary,
            )
        }

    internal val `lambda$_895597149`: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "Cancel",
                color = MeltenixTheme.extra.textSecondary,
            )
        }

    internal val `lambda$1799676492`: @Composable (RowScope.() -> Unit) =
        {
            Text(
                text = "OK",
                color = MeltenixOrange,
                fontWeight = FontWeight.SemiBold,
            )
        }
}
