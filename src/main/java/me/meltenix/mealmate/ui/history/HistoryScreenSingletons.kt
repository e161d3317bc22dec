/*
 * Holds one stored composable lambda that draws the "History" heading in the headline-medium
 * style, for use as a lazy list item.
 */
package me.meltenix.mealmate.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object HistoryScreenSingletons {
    /**
     * An object's val is created once, so every use gets the same lambda instance.
     */
    internal val historyTitle: @Composable LazyItemScope.() -> Unit = {
        Text("History", style = MaterialTheme.typography.headlineMedium)
    }
}
