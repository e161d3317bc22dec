package me.meltenix.mealmate.ui.analytics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** List item shown when there are no trends to display. */
internal val trendsEmptyItem: @Composable LazyItemScope.() -> Unit = {
    EmptyState()
}
