package me.meltenix.mealmate.ui.meal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.meltenix.mealmate.ui.components.MealMateTopBar
import me.meltenix.mealmate.ui.components.NutritionEditForm
import me.meltenix.mealmate.ui.components.PrimaryActionButton
import me.meltenix.mealmate.ui.components.TonalActionButton
import me.meltenix.mealmate.ui.theme.MeltenixBlushPink
import me.meltenix.mealmate.ui.theme.MeltenixOrange
import me.meltenix.mealmate.ui.theme.MeltenixTheme

/**
 * Adds a meal from a photo: taken or picked, analysed on the server, then the result can be
 * adjusted before Save. The form shows once the analysis ends, or after an error so the meal can
 * still be entered by hand.
 */
@Composable
fun AddMealScreen(navController: NavController, viewModel: AddMealViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    val onFoodNameChange = remember(viewModel) { FoodNameChangeHandler(viewModel) }
    val onNotesChange = remember(viewModel) { NotesChangeHandler(viewModel) }
    val onNutrientChange = remember(viewModel) { NutrientChangeHandler(viewModel) }
    val onPortionChange = remember(viewModel) { PortionChangeHandler(viewModel) }

    val takePhoto = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            viewModel.setPhotoAndAnalyze(out.toByteArray())
        }
    }
    val choosePhoto = rememberPhotoPicker(viewModel::setPhotoAndAnalyze)

    val preview = remember(state.photoBytes) {
        state.photoBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() }
    }
    val canSave = state.foodName.isNotBlank() && !state.isSaving && !state.isAnalyzing
    val showForm = (state.photoBytes != null && !state.isAnalyzing) || state.error != null

    Column(modifier = Modifier.fillMaxSize()) {
        MealMateTopBar(
            title = "Add Meal",
            onBack = { navController.popBackStack() },
            actions = {
                TextButton(onClick = { viewModel.save { navController.popBackStack() } }, enabled = canSave) {
                    Text(
                        text = "Save",
                        color = if (canSave) MeltenixOrange else MeltenixTheme.extra.divider,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            },
        )

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    PrimaryActionButton(
                        label = "Take photo",
                        icon = Icons.Outlined.CameraAlt,
                        onClick = { runCatching { takePhoto.launch(null) } },
                        modifier = Modifier.weight(1f),
                    )
                    TonalActionButton(
                        label = "Choose photo",
                        icon = Icons.Outlined.PhotoLibrary,
                        onClick = { runCatching { choosePhoto.launch("image/*") } },
                        modifier = Modifier.weight(1f),
                    )
                }
            }

            if (preview != null) {
                item {
                    Image(
                        bitmap = preview,
                        contentDescription = "Meal photo",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(240.dp)
                            .clip(RoundedCornerShape(20.dp)),
                    )
                }
            }

            if (state.isAnalyzing) {
                item { AnalyzingRow() }
            }

            state.error?.let { error ->
                item { Text(text = error, color = MeltenixBlushPink, fontSize = 12.sp) }
            }

            if (showForm) {
                if (state.foodName.isNotBlank()) {
                    item(content = ComposableSingletonsSearchMealScreen.resultHeader)
                    item { ResultSummary(state = state) }
                }
                item(content = ComposableSingletonsSearchMealScreen.servingHeader)
                item { PortionRow(portion = state.portion, onChange = onPortionChange) }
                item {
                    NutritionEditForm(
                        foodName = state.foodName,
                        onFoodNameChange = onFoodNameChange,
                        notes = state.notes,
                        onNotesChange = onNotesChange,
                        nutrientValues = state.nutrients,
                        onNutrientChange = onNutrientChange,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}

/** Picks a picture from the device's photos and hands over its bytes; one that cannot be read is ignored. */
@Composable
internal fun rememberPhotoPicker(onBytes: (ByteArray) -> Unit): ManagedActivityResultLauncher<String, Uri?> {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    return rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch {
                val bytes = withContext(Dispatchers.IO) {
                    runCatching { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
                }
                if (bytes != null) onBytes(bytes)
            }
        }
    }
}
