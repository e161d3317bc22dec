package me.meltenix.mealmate.ui.meal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** One button per preset portion; the one equal to [selected] is shown as chosen. */
@Composable
internal fun PortionToggleRow(selected: Double, portions: List<Pair<String, Double>>, onSelect: (Double) -> Unit) {
    SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
        portions.forEachIndexed { index, (label, value) ->
            SegmentedButton(
                selected = selected == value,
                onClick = { onSelect(value) },
                shape = SegmentedButtonDefaults.itemShape(index, portions.size),
                label = { Text(label) },
            )
        }
    }
}
