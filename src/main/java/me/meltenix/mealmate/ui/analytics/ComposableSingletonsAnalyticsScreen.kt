package me.meltenix.mealmate.ui.analytics

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** List item shown when there is nothing to analyse. */
internal val `lambda$1184273452`: @Composable LazyItemScope.() -> Unit = {
    EmptyState()
}

/** Small vertical gap between list items. */
internal val `lambda$-1672476244`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(4.dp))
}
