package me.meltenix.mealmate.ui.meal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccessTime
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDialog
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.ui.components.MealMateTopBar
import me.meltenix.mealmate.ui.components.NutritionEditForm
import me.meltenix.mealmate.ui.components.rememberPastDatePickerState
import me.meltenix.mealmate.ui.components.selectedDate
import me.meltenix.mealmate.ui.components.TonalActionButton
import me.meltenix.mealmate.ui.components.expressiveSmallShape
import me.meltenix.mealmate.ui.theme.MeltenixOrange
import me.meltenix.mealmate.ui.theme.MeltenixTheme

/**
 * The picker row's date, e.g. "Mon, Mar 3, 2025", in the device's default locale.
 */
private val EditDateFormat = DateTimeFormatter.ofPattern("EEE, MMM d, yyyy")

/**
 * 12-hour clock with AM/PM, as the meal rows show it.
 */
private val EditTimeFormat = DateTimeFormatter.ofPattern("h:mm a")

/**
 * Edits a meal's time, photo, name, notes and nutrients, and saves it through MealDetailViewModel.
 * The dialogs' OK and Cancel labels are in ComposableSingletonsEditMealScreen.
 */
@Composable
fun EditMealScreen(navController: NavController, mealId: String, viewModel: MealDetailViewModel = hiltViewModel()) {
    LaunchedEffect(mealId) { viewModel.load(mealId) }
    val meal by viewModel.meal.collectAsStateWithLifecycle()

    val loaded = meal
    if (loaded == null) {
        Column(Modifier.fillMaxSize()) {
            MealMateTopBar(title = "Edit Meal", onBack = { navController.popBackStack() })
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Loading…", color = MeltenixTheme.extra.textSecondary)
            }
        }
    } else {
        EditMealContent(
            meal = loaded,
            onBack = { navController.popBackStack() },
            onSave = { draft, photo -> viewModel.update(draft, photo) { navController.popBackStack() } },
        )
    }
}

/**
 * The edit form of a loaded meal. Edits stay local to the form until Save, which hands over the
 * changed copy and the new photo, if one was picked; Save then turns off, so nothing is saved twice.
 */
@Composable
private fun EditMealContent(meal: Meal, onBack: () -> Unit, onSave: (Meal, ByteArray?) -> Unit) {
    val zone = ZoneId.systemDefault()
    var foodName by remember(meal) { mutableStateOf(meal.foodName) }
    var notes by remember(meal) { mutableStateOf(meal.notes) }
    var nutrients by remember(meal) { mutableStateOf(meal.nutrients) }
    var timestamp by remember(meal) { mutableStateOf(meal.timestamp) }
    var newPhoto by remember(meal) { mutableStateOf<ByteArray?>(null) }
    var saving by remember(meal) { mutableStateOf(false) }
    var pickingDate by remember { mutableStateOf(false) }
    var pickingTime by remember { mutableStateOf(false) }

    val local = timestamp.atZone(zone)
    val canSave = foodName.isNotBlank() && !saving
    val photoModel: Any? = newPhoto ?: meal.photoPath
    val choosePhoto = rememberPhotoPicker { newPhoto = it }

    Column(Modifier.fillMaxSize()) {
        MealMateTopBar(
            title = "Edit Meal",
            onBack = onBack,
            actions = {
                val draft = meal.copy(foodName = foodName, notes = notes, nutrients = nutrients, timestamp = timestamp)
                TextButton(onClick = { saving = true; onSave(draft, newPhoto) }, enabled = canSave) {
                    Text(
                        text = "Save",
                        color = if (canSave) MeltenixOrange else MeltenixTheme.extra.divider,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            },
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (photoModel != null) {
                AsyncImage(
                    model = photoModel,
                    contentDescription = "Meal photo",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxWidth().height(200.dp).clip(RoundedCornerShape(20.dp)),
                )
            }
            TonalActionButton(
                label = "Change photo",
                icon = Icons.Outlined.PhotoLibrary,
                onClick = { runCatching { choosePhoto.launch("image/*") } },
                modifier = Modifier.fillMaxWidth(),
            )
            PickerRow(Icons.Outlined.CalendarToday, "Date", local.format(EditDateFormat)) { pickingDate = true }
            PickerRow(Icons.Outlined.AccessTime, "Time", local.format(EditTimeFormat)) { pickingTime = true }
            NutritionEditForm(
                foodName = foodName,
                onFoodNameChange = { foodName = it },
                notes = notes,
                onNotesChange = { notes = it },
                nutrientValues = nutrients,
                onNutrientChange = { n, v -> nutrients = nutrients + (n to v) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }

    if (pickingDate) {
        val dateState = rememberPastDatePickerState(local.toLocalDate())
        DatePickerDialog(
            onDismissRequest = { pickingDate = false },
            confirmButton = {
                TextButton(onClick = {
                    pickingDate = false
                    dateState.selectedDate?.let { date ->
                        timestamp = timestamp.atZone(zone).with(date).toInstant()
                    }
                }, content = ComposableSingletonsEditMealScreen.dateOkLabel)
            },
            dismissButton = {
                TextButton(onClick = { pickingDate = false }, content = ComposableSingletonsEditMealScreen.dateCancelLabel)
            },
        ) { DatePicker(dateState) }
    }

    if (pickingTime) {
        val timeState = rememberTimePickerState(initialHour = local.hour, initialMinute = local.minute)
        TimePickerDialog(
            onDismissRequest = { pickingTime = false },
            confirmButton = {
                TextButton(onClick = {
                    pickingTime = false
                    timestamp = timestamp.atZone(zone).with(LocalTime.of(timeState.hour, timeState.minute)).toInstant()
                }, content = ComposableSingletonsEditMealScreen.timeOkLabel)
            },
            title = { Text(local.format(EditDateFormat)) },
            dismissButton = {
                TextButton(onClick = { pickingTime = false }, content = ComposableSingletonsEditMealScreen.timeCancelLabel)
            },
        ) { TimePicker(timeState) }
    }
}

/**
 * A tappable row with an icon, a label and its current value, which opens a picker.
 */
@Composable
private fun PickerRow(icon: ImageVector, label: String, value: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(expressiveSmallShape)
            .background(MeltenixTheme.extra.cardBackground)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = MeltenixTheme.extra.sectionHeader)
        Spacer(Modifier.size(12.dp))
        Text(label, color = MeltenixTheme.extra.textSecondary, fontSize = 14.sp)
        Spacer(Modifier.weight(1f))
        Text(value, color = MeltenixTheme.extra.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
