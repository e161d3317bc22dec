/*
 * Hosts the app's whole navigation graph and switches between the sign-in flow and the main
 * screens as the auth view model's logged-in state changes. The start route is chosen from whether
 * a token is present, and an effect then moves the user whenever the logged-in flag and the
 * current route disagree. A second effect hands a pending Apple redirect to the same view model.
 * The current back stack entry decides whether the bottom bar appears, and that bar switches
 * between the four home tabs while saving and restoring each tab's state.
 */
package me.meltenix.mealmate.ui.navigation

import android.content.Intent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.RestaurantMenu
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.ShowChart
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ShortNavigationBar
import androidx.compose.material3.ShortNavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import me.meltenix.mealmate.ui.auth.AuthViewModel
import me.meltenix.mealmate.ui.auth.LoginScreen
import me.meltenix.mealmate.ui.auth.RegisterScreen
import me.meltenix.mealmate.ui.diary.DiaryScreen
import me.meltenix.mealmate.ui.history.HistoryScreen
import me.meltenix.mealmate.ui.meal.AddMealScreen
import me.meltenix.mealmate.ui.meal.EditMealScreen
import me.meltenix.mealmate.ui.meal.MealDetailScreen
import me.meltenix.mealmate.ui.meal.SearchMealScreen
import me.meltenix.mealmate.ui.meal.SuggestionsScreen
import me.meltenix.mealmate.ui.settings.SettingsScreen

/**
 * Exact route strings that show the bottom bar. Routes with arguments, such as "meal/{id}", are
 * reported as their pattern and so never match. These entries should stay in step with the tab
 * items in BottomBar.
 */
private val HOME_ROUTES = setOf("home/diary", "home/analytics", "home/trends", "home/settings")

@Composable
fun MealMateNavHost(appleAuthIntent: Intent?, onAppleAuthIntentHandled: () -> Unit) {
    val navController = rememberNavController()
    val authViewModel: AuthViewModel = hiltViewModel()
    val isLoggedIn by authViewModel.isLoggedIn.collectAsStateWithLifecycle()

    // Keep the user on the auth screens while logged out and off them once logged in.
    LaunchedEffect(isLoggedIn) {
        // A null route, before the graph has a destination, fails the "auth" check. A logged-out
        // user is then sent to login, while a logged-in user is left where they are.
        val route = navController.currentDestination?.route
        if (!isLoggedIn && route?.startsWith("auth") != true) {
            // popUpTo(0) inclusive clears the whole back stack, so Back cannot return to a screen
            // from the other state. For example, logging out on "history" leaves only
            // "auth/login".
            navController.navigate("auth/login") { popUpTo(0) { inclusive = true } }
        } else if (isLoggedIn && route?.startsWith("auth") == true) {
            navController.navigate("home/diary") { popUpTo(0) { inclusive = true } }
        }
    }

    // Finish a pending Apple sign-in from the redirect intent, then let the caller clear it.
    LaunchedEffect(appleAuthIntent) {
        // If the intent has no data, nothing runs and onAppleAuthIntentHandled is not called.
        appleAuthIntent?.data?.let { authViewModel.completeAppleSignIn(it); onAppleAuthIntentHandled() }
    }

    val navBackStack by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStack?.destination?.route
    // For example, "home/trends" shows the bar and "meal/add" hides it.
    val showBottomBar = currentRoute in HOME_ROUTES

    Scaffold(
        bottomBar = { if (showBottomBar) BottomBar(navController, currentRoute) },
    ) { innerPadding ->
        NavHost(navController = navController,
            startDestination = if (authViewModel.hasToken()) "home/diary" else "auth/login",
            modifier = Modifier.padding(innerPadding),
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, spring(stiffness = Spring.StiffnessMediumLow, dampingRatio = Spring.DampingRatioLowBouncy)) + fadeIn(animationSpec = spring(stiffness = Spring.StiffnessMediumLow)) },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start, spring(stiffness = Spring.StiffnessMediumLow, dampingRatio = Spring.DampingRatioLowBouncy)) + fadeOut(animationSpec = spring(stiffness = Spring.StiffnessMediumLow)) },
            popEnterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End, spring(stiffness = Spring.StiffnessMediumLow, dampingRatio = Spring.DampingRatioLowBouncy)) + fadeIn(animationSpec = spring(stiffness = Spring.StiffnessMediumLow)) },
            popExitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, spring(stiffness = Spring.StiffnessMediumLow, dampingRatio = Spring.DampingRatioLowBouncy)) + fadeOut(animationSpec = spring(stiffness = Spring.StiffnessMediumLow)) },
        ) {
            composable("auth/login") { LoginScreen(navController, authViewModel) }
            composable("auth/register") { RegisterScreen(navController, authViewModel) }
            composable("home/diary") { DiaryScreen(navController) }
            composable("home/analytics", content = ComposableSingletonsMealMateNavHost.analyticsDestination)
            composable("home/trends", content = ComposableSingletonsMealMateNavHost.trendsDestination)
            composable("home/settings") { SettingsScreen(navController) }
            composable("meal/add") { AddMealScreen(navController) }
            composable("meal/search") { SearchMealScreen(navController) }
            composable("meal/suggestions") { SuggestionsScreen(navController) }
            composable("history") { HistoryScreen(navController) }
            // If the "id" argument is missing, this destination draws nothing rather than opening
            // a detail screen.
            composable("meal/{id}") { entry -> val id = entry.arguments?.getString("id") ?: return@composable; MealDetailScreen(navController, id) }
            composable("meal/{id}/edit") { entry -> val id = entry.arguments?.getString("id") ?: return@composable; EditMealScreen(navController, id) }
        }
    }
}

@Composable
private fun BottomBar(navController: NavHostController, currentRoute: String?) {
    val items = listOf(
        BarItem("home/diary", "Today", Icons.Outlined.RestaurantMenu),
        BarItem("home/analytics", "Nutrients", Icons.Outlined.BarChart),
        BarItem("home/trends", "Trends", Icons.Outlined.ShowChart),
        BarItem("home/settings", "Settings", Icons.Outlined.Settings),
    )
    ShortNavigationBar {
        items.forEach { item ->
            ShortNavigationBarItem(selected = currentRoute == item.route,
                onClick = { if (currentRoute != item.route) navController.navigate(item.route) { popUpTo(navController.graph.findStartDestination().id) { saveState = true }; launchSingleTop = true; restoreState = true } },
                icon = { Icon(item.icon, contentDescription = item.label) },
                label = { Text(item.label) },
            )
        }
    }
}
