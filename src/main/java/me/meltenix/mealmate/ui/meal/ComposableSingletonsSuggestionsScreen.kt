/*
 * Holds the label for a refresh-suggestions button as one RowScope composable lambda, created once
 * in an object field.
 */
package me.meltenix.mealmate.ui.meal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSuggestionsScreen {
    internal val refreshLabel: @Composable (RowScope.() -> Unit) =
        {
            Text(text = "Refresh suggestions")
        }
}
