/*
 * Builds the diary screen: a day switcher, a five-page pager of nutrient cards, buttons to add a
 * meal, the selected day's meals, and earlier days grouped under dated headers, all in one
 * pull-to-refresh list. Each piece of state comes from the view model as a lifecycle-aware flow.
 * Derived totals are recomputed only when their meal list changes. Navigation goes through the
 * given NavController, using literal route strings for meal screens and Routes constants
 * elsewhere. Deleting takes two steps: a row's delete callback stores the meal in local state,
 * which opens a dialog, and only confirming there launches the view model's delete.
 */
package me.meltenix.mealmate.ui.diary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material.icons.outlined.AccessTime
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.RestaurantMenu
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonGroup
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.ui.components.WavyBackground
import me.meltenix.mealmate.ui.components.DateSwitcher
import me.meltenix.mealmate.ui.components.dateLabel
import me.meltenix.mealmate.ui.components.PrimaryActionButton
import me.meltenix.mealmate.ui.components.TonalActionButton
import me.meltenix.mealmate.ui.navigation.Routes
import me.meltenix.mealmate.ui.theme.MeltenixTheme
import me.meltenix.mealmate.ui.theme.MeltenixOrange

private val shortDate = DateTimeFormatter.ofPattern("EEE, MMM d")
/**
 * Spells out the full weekday and month names in the default locale, and is used only for the
 * past-day headers.
 */
private val fullDate = DateTimeFormatter.ofPattern("EEEE, MMMM d")

@Composable
fun DiaryScreen(
    navController: NavController,
    viewModel: DiaryViewModel = hiltViewModel()
) {
    // Each of these values recomposes the screen when its flow emits, and collection pauses while
    // the lifecycle is below STARTED.
    val date by viewModel.date.collectAsStateWithLifecycle()
    val meals by viewModel.meals.collectAsStateWithLifecycle()
    val allMeals by viewModel.allMeals.collectAsStateWithLifecycle()
    val settings by viewModel.settings.collectAsStateWithLifecycle()
    val pastGroups by viewModel.pastGroups.collectAsStateWithLifecycle()
    val isSyncing by viewModel.isSyncing.collectAsStateWithLifecycle()
    // Keyed on the list itself, so totals are not recalculated on recompositions that leave the
    // selected day's meals unchanged. Caffeine is derived from allMeals rather than from the
    // selected day's meals.
    val totals = remember(meals) { viewModel.totals(meals) }
    val caffeine = remember(allMeals) { viewModel.currentCaffeine(allMeals) }

    // The page count of 5 must match the five branches of the when below (0 to 3 plus else) and
    // the dot count given to PagerDots.
    val pager = rememberPagerState(pageCount = { 5 })
    val scope = rememberCoroutineScope()
    // Null means no dialog is shown. A non-null meal opens the removal dialog at the end of this
    // function.
    var pendingDelete by remember { mutableStateOf<Meal?>(null) }

    WavyBackground {
        Column(
            Modifier
                .fillMaxSize()
        ) {
            // Date header
            DateSwitcher(
                date,
                { viewModel.previousDay() },
                { viewModel.nextDay() },
                { viewModel.today() },
                viewModel.isFuture(date.plusDays(1))
            ) { viewModel.setDate(it) }

            // Main scrollable content
            PullToRefreshBox(
                isRefreshing = isSyncing,
                onRefresh = { viewModel.triggerSync() },
                modifier = Modifier.fillMaxSize()
            ) { LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 4.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Swipeable nutrient dashboard
                item {
                    // The pager, dots and action buttons sit in a single lazy item, so they scroll
                    // off together above the meal rows.
                    Column(Modifier.fillMaxWidth()) {
                        // The fixed 232dp height keeps the list from jumping when swiping between
                        // cards of different content sizes. The horizontal padding insets the page
                        // viewport by 12dp on each side.
                        HorizontalPager(
                            state = pager,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(232.dp),
                            contentPadding = PaddingValues(horizontal = 12.dp)
                        ) { page ->
                            DiaryCard {
                                // Any page index above 3 falls to OtherCard, which in practice is
                                // only page 4.
                                when (page) {
                                    // The macro card receives the daily calorie target from
                                    // settings along with the caffeine amount and its fixed
                                    // ceiling, so it can show both against limits.
                                    0 -> MacroCard(totals, settings.dailyCalorieTarget, caffeine, DiaryViewModel.CAFFEINE_MAX_MG)
                                    1 -> ChronoCard(meals)
                                    2 -> VitaminsCard(totals)
                                    3 -> MineralsCard(totals)
                                    else -> OtherCard(totals)
                                }
                            }
                        }
                        Spacer(Modifier.height(8.dp))
                        // currentPage follows the pager while the user swipes, so the highlighted
                        // dot moves with it.
                        PagerDots(pager.currentPage, 5)
                        Spacer(Modifier.height(10.dp))
                        // Camera and Search open the meal add and meal search routes by literal
                        // strings, not Routes constants.
                        ActionButtonsRow(
                            onCamera = { navController.navigate("meal/add") },
                            onSearch = { navController.navigate("meal/search") }
                        )
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                            TextButton(onClick = { navController.navigate(Routes.MealSuggestions) }) { Text("Meal ideas") }
                            TextButton(onClick = { navController.navigate(Routes.History) }) { Text("History") }
                        }
                        Spacer(Modifier.height(8.dp))
                    }
                }

                // Selected day's meals
                item {
                    // The Pets icon marks the selected date only when it equals LocalDate.now() in
                    // the system zone. When totals has no Calories entry, 0.0 is passed, and
                    // SectionHeader then hides the kcal figure.
                    SectionHeader(
                        icon = if (date == LocalDate.now()) Icons.Filled.Pets else Icons.Outlined.CalendarToday,
                        title = labelFor(date),
                        calories = totals[Nutrient.Calories] ?: 0.0
                    )
                }
                // An empty day gets one unkeyed placeholder item instead of meal rows.
                if (meals.isEmpty()) {
                    item { EmptyMeals() }
                } else {
                    // Lazy list keys must be unique across the whole column. These meal ids share
                    // one key space with the "p-" past-day rows and the "h-" header keys, and a
                    // repeated key throws at layout time.
                    items(meals.size, key = { meals[it].id }, itemContent = { i ->
                        val m = meals[i]
                        DiaryRow(m, onClick = { id -> navController.navigate("meal/${id}") }, onDelete = { pendingDelete = it })
                    })
                }

                // Past days. Their rows' keys carry a "p-" prefix: right after the date changes, a
                // meal can still be listed for the day it left and already among the past days.
                for ((d, list) in pastGroups) {
                    // The "h-" prefix keeps a header's key apart from the keys of the meal rows.
                    // There is one header per date in `pastGroups`.
                    item(key = "h-$d") {
                        // A header's calorie sum is taken straight from that day's meals, not from
                        // the view model's totals.
                        SectionHeader(
                            icon = Icons.Outlined.AccessTime,
                            title = fullDate.format(d),
                            calories = list.sumOf { it.nutrient(Nutrient.Calories) }
                        )
                    }
                    // Past rows reuse the same click and delete handlers as the selected day, so
                    // both open the same meal route and the same removal dialog.
                    items(list.size, key = { "p-" + list[it].id }, itemContent = { i ->
                        val m = list[i]
                        DiaryRow(m, onClick = { id -> navController.navigate("meal/${id}") }, onDelete = { pendingDelete = it })
                    })
                }
            } }
        }
    }

    // The dialog captures this meal, so confirming deletes that exact entry even after
    // pendingDelete is cleared. Confirming clears the state first, which closes the dialog at
    // once. The delete then runs in the composition's coroutine scope, which is cancelled if the
    // screen leaves composition. A blank food name is shown as "this meal".
    pendingDelete?.let { meal ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = {
                TextButton(onClick = {
                    pendingDelete = null
                    scope.launch { viewModel.deleteMeal(meal) }
                }) { Text("Remove", color = MeltenixTheme.extra.macroProtein) }
            },
            dismissButton = {
                TextButton(onClick = { pendingDelete = null }) { Text("Cancel", color = MeltenixTheme.extra.textSecondary) }
            },
            title = { Text("Remove meal?") },
            text = { Text("Remove \"${meal.foodName.ifBlank { "this meal" }}\" from your diary? This can't be undone.") }
        )
    }
}

/**
 * Draws count small circles and colours only the one whose index equals current. If current is
 * outside 0 until count, every dot is drawn in the divider colour.
 */
@Composable
private fun PagerDots(current: Int, count: Int) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        repeat(count) { i ->
            Box(
                Modifier
                    .padding(horizontal = 3.dp)
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(if (i == current) MeltenixOrange else MeltenixTheme.extra.divider)
            )
        }
    }
}

/**
 * Both buttons have weight 1f, so each takes half the width left after the 16dp side padding and
 * the 12dp gap.
 */
@Composable
private fun ActionButtonsRow(onCamera: () -> Unit, onSearch: () -> Unit) {
    ButtonGroup(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        PrimaryActionButton(
            label = "Camera",
            icon = Icons.Outlined.CameraAlt,
            onClick = onCamera,
            modifier = Modifier.weight(1f),
        )
        TonalActionButton(
            label = "Search",
            icon = Icons.Outlined.Search,
            onClick = onSearch,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Shows a day's label on the left and, pushed to the right by the weighted spacer, its calorie
 * total.
 */
@Composable
private fun SectionHeader(title: String, icon: ImageVector, calories: Double) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Passing null as the content description leaves the icon out of accessibility output. The
        // title text carries the meaning.
        Icon(icon, null, Modifier.size(11.dp), tint = MeltenixTheme.extra.sectionHeader)
        Spacer(Modifier.size(4.dp))
        Text(
            title,
            color = MeltenixTheme.extra.sectionHeader,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.weight(1f))
        // The total is truncated, not rounded: 1234.9 shows as "1234 kcal". Zero or negative
        // totals show nothing.
        if (calories > 0) {
            Text(
                "${calories.toInt()} kcal",
                color = MeltenixOrange,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Marked internal, so code elsewhere in the module can reuse this placeholder.
 */
@Composable
internal fun EmptyMeals() {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The large icon is tinted with the divider colour, so it reads as a faint placeholder and
        // not as an action.
        Icon(
            Icons.Outlined.RestaurantMenu,
            null,
            Modifier.size(44.dp),
            tint = MeltenixTheme.extra.divider
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "No Meals Yet",
            color = MeltenixTheme.extra.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "Tap Camera or Search above",
            color = MeltenixTheme.extra.textSecondary,
            fontSize = 13.sp
        )
    }
}

/**
 * Every date label for the selected day goes through this wrapper around the shared dateLabel
 * component.
 */
private fun labelFor(date: LocalDate): String {
    return dateLabel(date)
}
