/*
 * Builds a meal search screen on top of AddMealViewModel, which holds every piece of data except
 * the query text. That text lives only in this composable. A blank query shows history picks,
 * loaded once on entry. A non-blank query runs a debounced search. Pressing search, tapping a
 * suggestion or using the no-match button either analyzes text or applies a suggestion directly.
 * Once the view model's state holds a non-blank food name, the list adds a summary card, a portion
 * picker and an editable nutrition form, and Save is enabled; it saves and then pops back. The
 * other composables draw the rows, tags, banners and summaries.
 */
package me.meltenix.mealmate.ui.meal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.RestaurantMenu
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import java.time.LocalTime
import kotlinx.coroutines.delay
import me.meltenix.mealmate.domain.model.FoodSuggestion
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.ui.components.ExpressiveLoadingIndicator
import me.meltenix.mealmate.ui.components.MealMateTopBar
import me.meltenix.mealmate.ui.components.NutritionEditForm
import me.meltenix.mealmate.ui.components.expressivePress
import me.meltenix.mealmate.ui.components.expressiveSmallShape
import me.meltenix.mealmate.ui.theme.MeltenixTheme
import me.meltenix.mealmate.ui.theme.MeltenixAmber
import me.meltenix.mealmate.ui.theme.MeltenixBlushPink
import me.meltenix.mealmate.ui.theme.MeltenixOrange

/**
 * Every list section below is chosen from the flags derived here, so the screen has no layout
 * state of its own. Changing the view model's state or the query alone decides what is shown.
 */
@Composable
fun SearchMealScreen(
    navController: NavController,
    viewModel: AddMealViewModel = hiltViewModel()
) {
    // Each flow is collected with lifecycle awareness, so collection pauses while the screen is
    // below STARTED. Any change in state, history, results or loading flags recomposes the list.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val suggestions by viewModel.historySuggestions.collectAsStateWithLifecycle()
    val searchResults by viewModel.searchResults.collectAsStateWithLifecycle()
    val isLoadingHistory by viewModel.isLoadingHistory.collectAsStateWithLifecycle()
    val isSearching by viewModel.isSearching.collectAsStateWithLifecycle()
    // The query is kept with remember, not rememberSaveable, so the typed text is not saved across
    // configuration changes or process death.
    var query by remember { mutableStateOf("") }

    // The Unit key runs this once for as long as the composable stays in composition.
    // Recompositions do not reload history.
    LaunchedEffect(Unit) { viewModel.loadHistory() }

    // debounce queries
    LaunchedEffect(query) {
        // A blank query, including whitespace only, clears results at once and skips the delay.
        // This keeps stale matches from showing when the field is emptied.
        if (query.isBlank()) { viewModel.clearSearchResults(); return@LaunchedEffect }
        // Each new query value cancels the previous effect, including its delay. So typing "e",
        // "eg", "egg" within 300 ms sends only "egg" to searchFood.
        delay(300)
        viewModel.searchFood(query)
    }

    // A result exists exactly when the view model holds a non-blank food name. Both the result
    // cards and the Save button key off this flag.
    val hasFoodResult = state.foodName.isNotBlank()
    // Saving is blocked while a save or an analysis is in flight. This stops a second save, or
    // saving values that analysis is about to overwrite.
    val canSave = hasFoodResult && !state.isSaving && !state.isAnalyzing

    // The suggestion area is shown only while there is no result, no analysis and no error
    val showSuggestionArea = !hasFoodResult && !state.isAnalyzing && state.error == null

    // Both lines pick between the same two sources using the same blank check. The list and its
    // spinner therefore always describe one source: history when blank, search results otherwise.
    val displaySuggestions = if (query.isBlank()) suggestions else searchResults
    val displayLoading = if (query.isBlank()) isLoadingHistory else isSearching

    Column(modifier = Modifier.fillMaxSize()) {
        // On save, popBackStack is handed to save as a callback rather than called here. This is
        // what makes navigation run after saving.
        TopBar(
            onCancel = { navController.popBackStack() },
            canSave = canSave,
            onSave = { viewModel.save { navController.popBackStack() } }
        )

        // Items are added conditionally in a fixed order: search field, suggestion area, analyzing
        // row, error, result cards, edit form, bottom spacer.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            // The larger top padding puts the search field 28 dp from the top.
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 28.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Search field
            item {
                // Submitting a blank query, or submitting while an analysis is already running,
                // does nothing. Clearing only resets the local query, which in turn triggers the
                // blank branch of the debounce effect.
                SearchField(
                    value = query,
                    onValueChange = { query = it },
                    onSubmit = { if (query.isNotBlank() && !state.isAnalyzing) viewModel.analyzeText(query) },
                    onClear = { query = "" }
                )
            }

            // Loading, suggestions or no-results
            if (showSuggestionArea) {
                // While the chosen source is loading, a single loading item replaces the header
                // and rows.
                if (displayLoading) {
                    item(content = ComposableSingletonsSearchMealScreen.analyzingItem)
                } else if (displaySuggestions.isNotEmpty()) {
                    // The header and count are added only when there is at least one suggestion.
                    // Because the list items below are keyed by id, each suggestion id must be
                    // unique within displaySuggestions; LazyColumn rejects duplicate keys.
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The title depends on the current hour when query is blank; for
                            // example, at 12:30 it reads "Your Lunch Picks". Any typed query
                            // switches it to "Matches".
                            SectionHeader(
                                title = if (query.isBlank()) "Your ${currentMealLabel()} Picks" else "Matches",
                                icon = if (query.isBlank()) Icons.Outlined.RestaurantMenu else Icons.Outlined.AutoAwesome
                            )
                            Spacer(Modifier.weight(1f))
                            // This count is the size of whichever list is displayed, history or
                            // search results.
                            Text(
                                text = displaySuggestions.size.toString(),
                                color = MeltenixTheme.extra.textSecondary,
                                fontSize = 11.sp
                            )
                        }
                    }

                    // Suggestion items
                    items(displaySuggestions, key = { it.id }) { suggestion ->
                        SuggestionRow(
                            suggestion = suggestion,
                            onClick = {
                                if (suggestion.source == "usda") {
                                    // Only suggestions whose source is "usda" are applied
                                    // directly, with their own nutrients. Every other suggestion
                                    // goes through analyzeText with its own food name.
                                    viewModel.applySuggestion(suggestion)
                                } else {
                                    viewModel.analyzeText(suggestion.foodName)
                                }
                            }
                        )
                    }
                } else if (query.isNotBlank()) {
                    // The no-match prompt appears only for a non-blank query whose search finished
                    // with nothing. An empty history with a blank query shows nothing here.
                    item {
                        NoMatchesState(
                            isAnalyzing = state.isAnalyzing,
                            onAnalyze = { viewModel.analyzeText(query) }
                        )
                    }
                }
            }

            // This item shows for any running analysis, whether it came from a submit, a
            // suggestion tap or the no-match button.
            if (state.isAnalyzing) {
                item(content = ComposableSingletonsSearchMealScreen.analyzingItem)
            }

            // Error state
            state.error?.let { error ->
                item { ErrorBanner(error) }
            }

            // Macro cards
            if (hasFoodResult) {
                // The header, summary and portion row all read the same state. A change from
                // setPortion recomposes them together with the form.
                item(content = ComposableSingletonsSearchMealScreen.resultHeader)
                item { ResultSummary(state = state) }
                item(content = ComposableSingletonsSearchMealScreen.servingHeader)
                item {
                    PortionRow(
                        portion = state.portion,
                        onChange = viewModel::setPortion
                    )
                }
            }

            // Edit form
            if (hasFoodResult || state.error != null) {
                // The form also appears on error when no food name exists. In that case it is
                // filled with whatever name, notes and nutrients the state currently holds.
                item {
                    NutritionEditForm(
                        foodName = state.foodName,
                        onFoodNameChange = viewModel::setFoodName,
                        notes = state.notes,
                        onNotesChange = viewModel::setNotes,
                        nutrientValues = state.nutrients,
                        onNutrientChange = viewModel::setNutrient,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // The spacer is always the last item, whatever sections are shown above it.
            item(content = ComposableSingletonsSearchMealScreen.bottomSpacer)
        }
    }
}

// ─── Top bar ─────────────────────────────────────────────────────────────────

@Composable
private fun TopBar(
    onCancel: () -> Unit,
    canSave: Boolean,
    onSave: () -> Unit
) {
    // When Save is disabled, its label takes the divider color instead of orange.
    MealMateTopBar(
        title = "Search Food",
        onBack = onCancel,
        actions = {
            TextButton(onClick = onSave, enabled = canSave) {
                Text(
                    text = "Save",
                    color = if (canSave) MeltenixOrange else MeltenixTheme.extra.divider,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    )
}

/**
 * Draws a small icon and title in the section-header color. It is used by the suggestion header
 * and is internal, so other files in the module can call it too.
 */
@Composable
internal fun SectionHeader(title: String, icon: ImageVector) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(11.dp),
            tint = MeltenixTheme.extra.sectionHeader
        )
        Text(
            text = title,
            color = MeltenixTheme.extra.sectionHeader,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

// ─── Search field ────────────────────────────────────────────────────────────

@Composable
private fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onClear: () -> Unit
) {
    // The field is single-line with an IME Search action, so the keyboard's search key calls
    // onSubmit. Typing only updates the value through onValueChange.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = ComposableSingletonsSearchMealScreen.placeholderText,
        leadingIcon = ComposableSingletonsSearchMealScreen.searchIcon,
        trailingIcon = {
            if (value.isNotEmpty()) {
                // The clear button shows for any non-empty value, including whitespace only, even
                // though that counts as a blank query upstream.
                IconButton(onClick = onClear, content = ComposableSingletonsSearchMealScreen.clearIcon)
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSubmit() }),
        singleLine = true,
        shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = MeltenixOrange,
            cursorColor = MeltenixOrange
        )
    )
}

// ─── Suggestion row ──────────────────────────────────────────────────────────

@Composable
internal fun SuggestionRow(suggestion: FoodSuggestion, onClick: () -> Unit) {
    // One interaction source is shared by the card and expressivePress. This way the press effect
    // follows the card's own clicks.
    val interactionSource = remember { MutableInteractionSource() }
    ElevatedCard(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .expressivePress(interactionSource),
        shape = expressiveSmallShape,
        colors = CardDefaults.elevatedCardColors(containerColor = MeltenixTheme.extra.cardBackground),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp),
        interactionSource = interactionSource
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = suggestion.foodName,
                    color = MeltenixTheme.extra.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    modifier = Modifier.weight(1f)
                )
                // A null frequency counts as 0. The count badge shows only above 1; for example,
                // frequency 3 shows "3x", while 1 or null shows nothing.
                val freq = suggestion.frequency ?: 0
                if (freq > 1) {
                    Text(
                        text = "${freq}x",
                        color = MeltenixTheme.extra.textSecondary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // The nutrient tags and the reason tag share one row with 6 dp gaps. The reason tag,
            // when there is one, comes last.
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Missing nutrients show as 0. toInt truncates toward zero, so 12.9 kcal shows as
                // "12 kcal".
                val kcal = (suggestion.nutrients[Nutrient.Calories] ?: 0.0).toInt()
                val prot = (suggestion.nutrients[Nutrient.Protein] ?: 0.0).toInt()
                val carbs = (suggestion.nutrients[Nutrient.Carbs] ?: 0.0).toInt()
                val fat = (suggestion.nutrients[Nutrient.Fat] ?: 0.0).toInt()
                SuggestionTag(text = "$kcal kcal", color = MeltenixOrange)
                SuggestionTag(text = "P$prot", color = MeltenixAmber)
                SuggestionTag(text = "C$carbs", color = MeltenixTheme.extra.sectionHeader)
                SuggestionTag(text = "F$fat", color = MeltenixBlushPink)
                // Only the two listed reasons add a tag. Any other reason, or none, adds nothing.
                // The time tag uses the same hour-based label as the header.
                when (suggestion.reason) {
                    "often_at_this_time" -> SuggestionTag(
                        text = currentMealLabel(),
                        color = MeltenixOrange
                    )
                    "from_history" -> SuggestionTag(text = "History", color = MeltenixAmber)
                }
            }
        }
    }
}

@Composable
private fun SuggestionTag(text: String, color: Color) {
    // RoundedCornerShape(50) is a percentage, so the corners form a pill at any text width. The
    // background is the tag color at 12% alpha behind full-color text.
    Text(
        text = text,
        color = color,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    )
}

// ─── No results ──────────────────────────────────────────────────────────────

@Composable
private fun NoMatchesState(isAnalyzing: Boolean, onAnalyze: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            imageVector = Icons.Outlined.Search,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MeltenixTheme.extra.divider
        )
        Text(
            text = "No matches found",
            color = MeltenixTheme.extra.textSecondary,
            fontSize = 12.sp
        )
        // While an analysis runs, the button dims to 60% alpha and stops taking clicks, so the
        // same query cannot start a second analysis.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(if (isAnalyzing) MeltenixOrange.copy(alpha = 0.6f) else MeltenixOrange)
                .clickable(enabled = !isAnalyzing, onClick = onAnalyze)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.AutoAwesome,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = Color.White
            )
            Text(
                text = "Analyze with AI",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

// ─── Analyzing ───────────────────────────────────────────────────────────────

@Composable
internal fun AnalyzingRow() {
    // Shows a 24 dp loading indicator with a fixed message, centered in a full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ExpressiveLoadingIndicator(size = 24.dp, color = MeltenixOrange)
        Spacer(Modifier.size(10.dp))
        Text(
            text = "Pawing through the pantry…",
            color = MeltenixTheme.extra.textSecondary,
            fontSize = 14.sp
        )
    }
}

// ─── Error ───────────────────────────────────────────────────────────────────

@Composable
private fun ErrorBanner(message: String) {
    // Shows the message string as given, in blush pink with a cancel icon.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Outlined.Cancel,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MeltenixBlushPink
        )
        Spacer(Modifier.size(6.dp))
        Text(text = message, color = MeltenixBlushPink, fontSize = 12.sp)
    }
}

// ─── Macro summary ───────────────────────────────────────────────────────────

@Composable
internal fun ResultSummary(state: AddMealUiState) {
    // Reads only the food name and four macros from the state. Changes to notes or other nutrients
    // do not show here.
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = MeltenixTheme.extra.cardBackground),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = state.foodName,
                color = MeltenixTheme.extra.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Missing nutrients show as 0. The equal weights split the row into four columns
                // of the same width.
                SummaryItem(state.nutrients[Nutrient.Calories] ?: 0.0, "kcal", "Calories", MeltenixOrange, Modifier.weight(1f))
                SummaryItem(state.nutrients[Nutrient.Protein] ?: 0.0, "g", "Protein", MeltenixAmber, Modifier.weight(1f))
                SummaryItem(state.nutrients[Nutrient.Carbs] ?: 0.0, "g", "Carbs", MeltenixTheme.extra.sectionHeader, Modifier.weight(1f))
                SummaryItem(state.nutrients[Nutrient.Fat] ?: 0.0, "g", "Fat", MeltenixBlushPink, Modifier.weight(1f))
            }
        }
    }
}

@Composable
private fun SummaryItem(value: Double, unit: String, label: String, color: Color, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(1.dp)) {
            // "%.0f" rounds half up, unlike the truncation in SuggestionRow; for example, 12.5
            // shows as "13" here but as "12" in a suggestion tag.
            Text(
                text = "%.0f".format(value),
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif
            )
            Text(
                text = unit,
                color = MeltenixTheme.extra.textSecondary,
                fontSize = 9.sp,
                fontWeight = FontWeight.Medium
            )
        }
        Text(label, color = MeltenixTheme.extra.textSecondary, fontSize = 9.sp)
    }
}

// ─── Portion row ─────────────────────────────────────────────────────────────

@Composable
internal fun PortionRow(portion: Double, onChange: (Double) -> Unit) {
    // There are four preset multipliers, each paired with its display label.
    val portions = listOf("½" to 0.5, "1" to 1.0, "1½" to 1.5, "2" to 2.0)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Portion Size", color = MeltenixTheme.extra.textPrimary, fontSize = 14.sp)
            Spacer(Modifier.weight(1f))
            // Whole portions drop the decimal and others keep one place. For example, 2.0 shows
            // "2x", 1.5 shows "1.5x", and 0.75 rounds half up to "0.8x".
            Text(
                text = if (portion % 1.0 == 0.0) "%.0fx".format(portion) else "%.1fx".format(portion),
                color = MeltenixOrange,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // The selected value and the change callback are passed straight through, so the view
        // model holds the only copy of the portion.
        PortionToggleRow(selected = portion, portions = portions, onSelect = onChange)
    }
}

// ─── Helper ──────────────────────────────────────────────────────────────────

private fun currentMealLabel(): String {
    // The label uses the device's local hour at composition time. Hours 5–10 give Breakfast, 11–13
    // Lunch, 14–16 Snack, and every other hour, including 0–4 after midnight, gives Dinner.
    val h = LocalTime.now().hour
    return when {
        h in 5..10 -> "Breakfast"
        h in 11..13 -> "Lunch"
        h in 14..16 -> "Snack"
        else -> "Dinner"
    }
}
