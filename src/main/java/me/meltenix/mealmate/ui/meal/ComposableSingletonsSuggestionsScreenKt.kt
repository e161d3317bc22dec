package me.meltenix.mealmate.ui.meal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SuggestionsScreenKt` {
    /**
     * Label only; the refresh action belongs to the enclosing button.
     */
    internal val `lambda$946160710`: @Composable (RowScope.() -> Unit) =
        {
            Text(text = "Refresh suggestions")
        }
}
