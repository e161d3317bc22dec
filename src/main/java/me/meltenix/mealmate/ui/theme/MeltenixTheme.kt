/*
 * Gives composables short access to the extra colors provided by MealmateTheme.
 */
package me.meltenix.mealmate.ui.theme

import androidx.compose.runtime.Composable

object MeltenixTheme {
    val extra: MeltenixExtraColors
        @Composable
        get() = LocalMeltenixExtraColors.current
}
