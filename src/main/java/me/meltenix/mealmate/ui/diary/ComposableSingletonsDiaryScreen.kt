/*
 * Keeps the diary screen's fixed composable lambdas as fields of one object, so each is created
 * once and reused. The LazyItemScope receiver fits a lazy-list item, and the RowScope receivers
 * fit button content slots.
 */
package me.meltenix.mealmate.ui.diary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsDiaryScreen {

    internal val emptyMealsItem: @Composable LazyItemScope.() -> Unit = @Composable {
        EmptyMeals()
    }

    /**
     * The theme's error color marks the delete label as destructive.
     */
    internal val deleteLabel: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = "Delete",
            color = MaterialTheme.colorScheme.error,
        )
    }

    internal val cancelLabel: @Composable RowScope.() -> Unit = @Composable {
        Text("Cancel")
    }

    internal val deleteDialogTitle: @Composable () -> Unit = @Composable {
        Text("Delete meal?")
    }
}
