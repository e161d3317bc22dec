package me.meltenix.mealmate.ui.analytics

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** List item shown when there is nothing to analyse. */
internal val analyticsEmptyItem: @Composable LazyItemScope.() -> Unit = {
    EmptyState()
}

/** Small vertical gap between list items. */
internal val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(4.dp))
}
