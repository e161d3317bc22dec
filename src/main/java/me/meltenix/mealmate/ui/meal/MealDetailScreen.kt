/*
 * Shows one saved meal in full and lets the user edit or delete it. MealDetailScreen asks the view
 * model to load the meal for mealId and observes its meal state. It shows a loading text while
 * that state is null, then passes the meal to DetailContent. DetailContent stacks an optional
 * photo, the name and time, a macro summary, a nutrient list and optional notes in one lazy list.
 * Deleting takes two steps: the top bar button only raises a local flag, and only the dialog's
 * confirm button calls the view model's delete, whose callback pops the back stack.
 */
package me.meltenix.mealmate.ui.meal

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialShapes
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.toShape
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
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import java.io.File
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.ui.components.MealMateTopBar
import me.meltenix.mealmate.ui.navigation.Routes
import me.meltenix.mealmate.ui.theme.MeltenixTheme
import me.meltenix.mealmate.ui.theme.MeltenixAmber
import me.meltenix.mealmate.ui.theme.MeltenixBlushPink
import me.meltenix.mealmate.ui.theme.MeltenixOrange

/**
 * The pattern has no year, so a meal logged in an earlier year shows only month, day and time,
 * e.g. "Mar 4, 7:05 PM". Month names and the AM/PM marker follow the device's default locale.
 */
private val DetailFormatter = DateTimeFormatter.ofPattern("MMM d, h:mm a")

@Composable
fun MealDetailScreen(
    navController: NavController,
    mealId: String,
    viewModel: MealDetailViewModel = hiltViewModel<MealDetailViewModel>()
) {
    // Keyed on mealId, so load runs on first composition and again only when the id changes, not
    // on every recomposition.
    LaunchedEffect(mealId) { viewModel.load(mealId) }

    // Collection pauses while the screen's lifecycle is below STARTED, and meal stays null until
    // the view model supplies a value.
    val meal by viewModel.meal.collectAsStateWithLifecycle()
    // Held with remember, so the dialog's open state does not survive recreation of the activity.
    var showDeleteDialog by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        TopBar(
            onBack = { navController.popBackStack() },
            onEdit = { navController.navigate(Routes.mealEdit(mealId)) },
            onDelete = { showDeleteDialog = true }
        )

        // A null meal shows this loading text whether it has not arrived yet or never will; there
        // is no separate empty state here.
        if (meal == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Loading…", color = MeltenixTheme.extra.textSecondary)
            }
        } else {
            // meal is a delegated property, so Kotlin cannot smart-cast it after the null check
            // above; !! relies on that check in the same composition.
            DetailContent(meal = meal!!)
        }
    }

    // Placed outside the Column so the dialog overlays the whole screen. It also needs a non-null
    // meal, since the text names the food and delete needs the Meal object.
    if (showDeleteDialog && meal != null) {
        // Captured once so the text and the confirm click both use the same Meal, even if the meal
        // state changes while the dialog is open. The dialog closes before delete is called, and
        // navigation back happens only when the view model invokes the callback.
        val currentMeal = meal!!
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            title = ComposableSingletonsMealDetailScreen.deleteDialogTitle,
            text = { Text("Remove \"${currentMeal.foodName.ifBlank { "this meal" }}\" from your diary? This can't be undone.") },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteDialog = false
                    viewModel.delete(currentMeal) { navController.popBackStack() }
                }, content = ComposableSingletonsMealDetailScreen.confirmDeleteLabel)
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }, content = ComposableSingletonsMealDetailScreen.cancelLabel)
            }
        )
    }
}

//Top bar─

@Composable
private fun TopBar(
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    // The trailing slot holds Delete first, then Edit. Both buttons only forward to callbacks from
    // MealDetailScreen: Edit navigates to the edit route for the same id, and Delete opens the
    // dialog.
    MealMateTopBar(title = "Meal Details", onBack = onBack, backDescription = "Back") {
        TextButton(onClick = onDelete, content = ComposableSingletonsMealDetailScreen.deleteLabel)
        TextButton(onClick = onEdit, content = ComposableSingletonsMealDetailScreen.editLabel)
    }
}

//Detail content─

@Composable
private fun DetailContent(meal: Meal) {
    // Items are built from the meal each time it changes. The photo item exists only when
    // photoPath is non-null, and the notes item only when notes has non-whitespace text. The list
    // has 16dp padding and a 20dp gap between items.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Photo
        meal.photoPath?.let { path ->
            item { MealPhoto(path = path) }
        }

        // Food name + time
        item {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // ifBlank also catches names made only of spaces, so both "" and "  " display as
                // "Unknown Food".
                Text(
                    text = meal.foodName.ifBlank { "Unknown Food" },
                    color = MeltenixTheme.extra.textPrimary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
                // The timestamp is placed in the device's current default zone before
                // DetailFormatter is applied.
                Text(
                    text = meal.timestamp
                        .atZone(ZoneId.systemDefault())
                        .format(DetailFormatter),
                    color = MeltenixTheme.extra.textSecondary,
                    fontSize = 14.sp
                )
            }
        }

        // Macros summary
        item {
            DetailCard {
                // Each value is read through meal.nutrient and stays a raw Double; MacroSummaryBar
                // does the rounding.
                MacroSummaryBar(
                    calories = meal.nutrient(Nutrient.Calories),
                    protein = meal.nutrient(Nutrient.Protein),
                    carbs = meal.nutrient(Nutrient.Carbs),
                    fat = meal.nutrient(Nutrient.Fat)
                )
            }
        }

        // Full nutrition
        item {
            DetailCard {
                DetailNutritionGrid(meal = meal)
            }
        }

        // Notes (if any)
        if (meal.notes.isNotBlank()) {
            // The same isNotBlank rule means notes made only of whitespace produce no card at all.
            item {
                DetailCard {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text(
                            "Notes",
                            color = MeltenixTheme.extra.textPrimary,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            meal.notes,
                            color = MeltenixTheme.extra.textSecondary,
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

//─ Photo ─

@Composable
private fun MealPhoto(path: String) {
    // Decoding is remembered per path, so the file is read once per path, not on every
    // recomposition, though the read happens during composition. A failed decodeFile returns null
    // and triggers one retry with the absolute path. runCatching turns any thrown exception into
    // null as well.
    val bitmap = remember(path) {
        runCatching {
            BitmapFactory.decodeFile(path)
                ?: BitmapFactory.decodeFile(File(path).absolutePath)
        }.getOrNull()
    }
    // The image is cropped to this shape by clip, so the parts of the rectangular bitmap outside
    // it are not drawn.
    val shape = MaterialShapes.Sunny.toShape()
    // If every decode attempt failed, nothing is drawn, and no placeholder takes the photo's
    // place.
    bitmap?.let { bmp ->
        Image(
            bitmap = bmp.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
        )
    }
}

//─ Card wrapper ─

@Composable
private fun DetailCard(content: @Composable () -> Unit) {
    // Shared wrapper for the macro, nutrient and notes sections. It is full width with 20dp
    // corners, the theme's card colour and 4dp elevation, and the content sits inside 16dp
    // padding.
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.elevatedCardColors(containerColor = MeltenixTheme.extra.cardBackground),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)
    ) {
        Box(modifier = Modifier.padding(16.dp)) { content() }
    }
}

// Macro summary bar ─

@Composable
private fun MacroSummaryBar(
    calories: Double,
    protein: Double,
    carbs: Double,
    fat: Double,
) {
    // Every MacroItem gets weight 1f, so the four columns split the width left after three 16dp
    // gaps equally.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // "%.0f" rounds calories to a whole number, e.g. 412.6 becomes "413", while the other
        // three use "%.1f", e.g. 12.34 becomes "12.3". The format uses the default locale, so the
        // decimal separator can be a comma. No units are shown in this bar.
        MacroItem(label = "Calories", value = "%.0f".format(calories), color = MeltenixOrange, modifier = Modifier.weight(1f))
        MacroItem(label = "Protein", value = "%.1f".format(protein), color = MeltenixAmber, modifier = Modifier.weight(1f))
        MacroItem(label = "Carbs", value = "%.1f".format(carbs), color = MeltenixTheme.extra.sectionHeader, modifier = Modifier.weight(1f))
        MacroItem(label = "Fat", value = "%.1f".format(fat), color = MeltenixBlushPink, modifier = Modifier.weight(1f))
    }
}

@Composable
private fun MacroItem(label: String, value: String, color: Color, modifier: Modifier = Modifier) {
    // The modifier from the caller carries the Row weight that sizes this column.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text(value, color = color, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif)
        Text(label, color = MeltenixTheme.extra.textSecondary, fontSize = 11.sp)
    }
}

//Nutrition grid─

@Composable
private fun DetailNutritionGrid(meal: Meal) {
    // There are twenty rows below the heading. The gap between the heading and the first row is
    // 8dp + 4dp + 8dp = 20dp, because the column spacing applies on both sides of the Spacer.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Minerals & Vitamins", color = MeltenixTheme.extra.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(4.dp))

        // Units are fixed text in each format string and are not taken from Nutrient. Precision is
        // chosen per row: "%.0f" rounds half up, so 0.4 mg shows "0 mg", while "%.1f" keeps one
        // decimal.
        DetailRow("Vitamin A", "%.0f mcg".format(meal.nutrient(Nutrient.VitaminA)))
        DetailRow("Vitamin B6", "%.1f mg".format(meal.nutrient(Nutrient.VitaminB6)))
        DetailRow("Vitamin B12", "%.1f mcg".format(meal.nutrient(Nutrient.VitaminB12)))
        DetailRow("Vitamin C", "%.1f mg".format(meal.nutrient(Nutrient.VitaminC)))
        DetailRow("Vitamin D", "%.0f mcg".format(meal.nutrient(Nutrient.VitaminD)))
        DetailRow("Vitamin E", "%.1f mg".format(meal.nutrient(Nutrient.VitaminE)))
        DetailRow("Vitamin K", "%.0f mcg".format(meal.nutrient(Nutrient.VitaminK)))
        DetailRow("Folate", "%.0f mcg".format(meal.nutrient(Nutrient.Folate)))
        DetailRow("Calcium", "%.0f mg".format(meal.nutrient(Nutrient.Calcium)))
        DetailRow("Iron", "%.1f mg".format(meal.nutrient(Nutrient.Iron)))
        DetailRow("Magnesium", "%.0f mg".format(meal.nutrient(Nutrient.Magnesium)))
        DetailRow("Phosphorus", "%.0f mg".format(meal.nutrient(Nutrient.Phosphorus)))
        DetailRow("Potassium", "%.0f mg".format(meal.nutrient(Nutrient.Potassium)))
        DetailRow("Zinc", "%.0f mg".format(meal.nutrient(Nutrient.Zinc)))
        DetailRow("Copper", "%.1f mg".format(meal.nutrient(Nutrient.Copper)))
        DetailRow("Manganese", "%.1f mg".format(meal.nutrient(Nutrient.Manganese)))
        DetailRow("Iodine", "%.0f mcg".format(meal.nutrient(Nutrient.Iodine)))
        DetailRow("Sodium", "%.0f mg".format(meal.nutrient(Nutrient.Sodium)))
        DetailRow("Cholesterol", "%.0f mg".format(meal.nutrient(Nutrient.Cholesterol)))
        DetailRow("Caffeine", "%.0f mg".format(meal.nutrient(Nutrient.Caffeine)))
    }
}

@Composable
private fun DetailRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = MeltenixTheme.extra.textSecondary, fontSize = 14.sp)
        // The weighted Spacer takes all the leftover width, so the label stays at the left edge
        // and the value at the right.
        Spacer(Modifier.weight(1f))
        Text(value, color = MeltenixTheme.extra.textPrimary, fontSize = 14.sp)
    }
}
