package me.meltenix.mealmate.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import me.meltenix.mealmate.ui.analytics.AnalyticsScreen
import me.meltenix.mealmate.ui.analytics.TrendsScreen

/**
 * Stable composable lambdas for the analytics and trends destinations of the nav host.
 */
object ComposableSingletonsMealMateNavHost {
    /**
     * Each lambda is created once with the object, so every use gets the same instance; the back
     * stack entry is ignored.
     */
    internal val analyticsDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { AnalyticsScreen() }

    internal val trendsDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { TrendsScreen() }
}
