/*
 * Provides ready-made composable pieces for a meal search screen. Section headers, a loading row,
 * an analyzing row and a bottom spacer are LazyItemScope extensions meant to be emitted as lazy
 * list items. Two icons and a placeholder text have no receiver and match slots that take a plain
 * composable. Each piece is an object field holding one lambda, so callers receive the same
 * instance every time. SectionHeader and AnalyzingRow are resolved from this same package.
 */
package me.meltenix.mealmate.ui.meal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import me.meltenix.mealmate.ui.components.ExpressiveLoadingIndicator
import me.meltenix.mealmate.ui.theme.MeltenixTheme
import me.meltenix.mealmate.ui.theme.MeltenixOrange

internal object ComposableSingletonsSearchMealScreen {
    /**
     * Each header passes a title and an icon to SectionHeader. This one uses the filled Pets icon,
     * while the Result and Serving headers use outlined icons.
     */
    internal val whatDidYouEatHeader: @Composable (LazyItemScope.() -> Unit) =
        {
            SectionHeader(
                title = "What did you eat?",
                icon = Icons.Filled.Pets
            )
        }

    /**
     * Fills the item's width and centers the indicator horizontally. The vertical padding adds
     * 12dp above and below it, so the row is taller than the indicator alone.
     */
    internal val loadingRow: @Composable (LazyItemScope.() -> Unit) =
        {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                ExpressiveLoadingIndicator(
                    size = 32.dp,
                    color = MeltenixOrange,
                )
            }
        }

    /**
     * Wraps AnalyzingRow so it can be used directly as a lazy list item.
     */
    internal val analyzingItem: @Composable (LazyItemScope.() -> Unit) =
        {
            AnalyzingRow()
        }

    internal val resultHeader: @Composable (LazyItemScope.() -> Unit) =
        {
            SectionHeader(
                title = "Result",
                icon = Icons.Outlined.CheckCircle
            )
        }

    internal val servingHeader: @Composable (LazyItemScope.() -> Unit) =
        {
            SectionHeader(
                title = "Serving",
                icon = Icons.Outlined.AutoAwesome
            )
        }

    /**
     * As a list item this contributes only 24dp of blank height and draws nothing.
     */
    internal val bottomSpacer: @Composable (LazyItemScope.() -> Unit) =
        {
            Spacer(modifier = Modifier.height(24.dp))
        }

    /**
     * contentDescription is null on both icons, so accessibility services treat them as decorative
     * and announce nothing.
     */
    internal val clearIcon: @Composable (() -> Unit) =
        {
            Icon(
                imageVector = Icons.Outlined.Cancel,
                contentDescription = null,
                tint = MeltenixTheme.extra.divider
            )
        }

    internal val searchIcon: @Composable (() -> Unit) =
        {
            Icon(
                imageVector = Icons.Outlined.Search,
                contentDescription = null,
                tint = MeltenixTheme.extra.textSecondary
            )
        }

    /**
     * Example input showing the free-text form a query can take, drawn in the secondary text
     * color.
     */
    internal val placeholderText: @Composable (() -> Unit) =
        {
            Text(
                text = "e.g. 2 eggs and toast",
                color = MeltenixTheme.extra.textSecondary
            )
        }
}
