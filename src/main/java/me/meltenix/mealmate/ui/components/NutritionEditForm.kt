package me.meltenix.mealmate.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.ui.theme.MeltenixTheme

/**
 * Editable form for a food's name, notes and nutrition breakdown. Food name
 * and notes are controlled by the caller; nutrient fields keep their own text
 * state and report the current values via onChange callbacks.
 */
@Composable
fun NutritionEditForm(
    foodName: String,
    onFoodNameChange: (String) -> Unit,
    notes: String,
    onNotesChange: (String) -> Unit,
    nutrientValues: Map<Nutrient, Double>,
    onNutrientChange: (Nutrient, Double) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Food name + notes (free text). Using a single editor each — multi-line
        // not required for food name; notes is a multi-line description.
        OutlinedTextField(
            value = foodName,
            onValueChange = onFoodNameChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Food name") },
            singleLine = true
        )
        Spacer(Modifier.height(12.dp))
        OutlinedTextField(
            value = notes,
            onValueChange = onNotesChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Notes") },
            singleLine = false,
            minLines = 2
        )
        Spacer(Modifier.height(16.dp))

        SectionHeader("Macros")
        NutrientGrid(Nutrient.macros, nutrientValues, onNutrientChange)

        Spacer(Modifier.height(12.dp))
        SectionHeader("Vitamins")
        NutrientGrid(Nutrient.vitamins, nutrientValues, onNutrientChange)

        Spacer(Modifier.height(12.dp))
        SectionHeader("Minerals")
        NutrientGrid(Nutrient.minerals, nutrientValues, onNutrientChange)

        Spacer(Modifier.height(12.dp))
        SectionHeader("Other")
        NutrientGrid(Nutrient.others, nutrientValues, onNutrientChange)
    }
}

@Composable
private fun NutrientGrid(
    list: List<Nutrient>,
    values: Map<Nutrient, Double>,
    onChange: (Nutrient, Double) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Two columns by chunking the nutrient list in pairs.
        for (rowKeys in list.chunked(2)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                for (n in rowKeys) {
                    // A nutrient absent from the map is treated as 0.0 and so starts as an empty
                    // field.
                    val initial = values[n] ?: 0.0
                    // The weight is built here in the Row scope and passed in, because
                    // NutrientField has no RowScope of its own.
                    NutrientField(
                        nutrient = n,
                        value = initial,
                        onChange = { newValue -> onChange(n, newValue) },
                        modifier = Modifier.weight(1f)
                    )
                }
                // An odd-length list leaves one field in the last row; an equal-weight spacer
                // keeps it at half width, level with the fields above. Five nutrients give rows of
                // 2, 2 and 1.
                if (rowKeys.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Stateful numeric text field. Holds its own display string so the user can
 * type partial inputs (".", "1.") without losing intermediate state. Pushes a
 * parsed Double up via onChange on each keystroke; an empty or unparseable
 * entry is treated as 0.
 */
@Composable
private fun NutrientField(
    nutrient: Nutrient,
    value: Double,
    onChange: (Double) -> Unit,
    modifier: Modifier = Modifier
) {
    // Whenever the caller passes a number other than the typed one, the text is rebuilt from it;
    // the caller echoing what was typed keeps the text, so "1." stays "1.". 0.0 is shown as an
    // empty field rather than "0.0", and 2.5 shows as "2.5".
    var text by remember { mutableStateOf(if (value == 0.0) "" else value.toString()) }
    if ((text.toDoubleOrNull() ?: 0.0) != value) text = if (value == 0.0) "" else value.toString()
    OutlinedTextField(
        value = text,
        onValueChange = { newText ->
            text = newText
            onChange(newText.toDoubleOrNull() ?: 0.0)
        },
        modifier = modifier,
        label = {
            Text(
                "${nutrient.displayName} (${nutrient.unit})",
                style = MaterialTheme.typography.labelSmall
            )
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
    )
}

@Composable
private fun SectionHeader(title: String) {
    Text(
        title,
        color = MeltenixTheme.extra.sectionHeader,
        style = MaterialTheme.typography.titleSmall,
    )
    Spacer(Modifier.height(8.dp))
}
