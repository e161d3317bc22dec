package me.meltenix.mealmate.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import me.meltenix.mealmate.ui.theme.MeltenixTheme

/**
 * Weekday and month are abbreviated in the device's default locale.
 */
private val dayFormat = DateTimeFormatter.ofPattern("EEE, MMM d")

/** "Today", "Yesterday", or the weekday and date, e.g. "Mon, Mar 3". */
fun dateLabel(date: LocalDate, today: LocalDate = LocalDate.now()): String = when (date) {
    today -> "Today"
    today.minusDays(1) -> "Yesterday"
    else -> dayFormat.format(date)
}

/**
 * The day header: previous and next day, a jump back to today, and a date picker behind the
 * label. [nextDisabled] turns the next button off, e.g. when the next day lies in the future.
 */
@Composable
fun DateSwitcher(
    date: LocalDate,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onToday: () -> Unit,
    nextDisabled: Boolean,
    modifier: Modifier = Modifier,
    onDateSelected: (LocalDate) -> Unit,
) {
    var picking by remember { mutableStateOf(false) }
    Row(modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onPrevious) {
            Icon(Icons.AutoMirrored.Outlined.KeyboardArrowLeft, contentDescription = "Previous day")
        }
        Text(
            dateLabel(date),
            modifier = Modifier.weight(1f).clickable { picking = true },
            color = MeltenixTheme.extra.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        IconButton(onClick = onNext, enabled = !nextDisabled) {
            Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = "Next day")
        }
        if (date != LocalDate.now()) TextButton(onClick = onToday) { Text("Today") }
    }
    if (picking) {
        val state = rememberPastDatePickerState(date)
        DatePickerDialog(
            onDismissRequest = { picking = false },
            confirmButton = {
                TextButton(onClick = {
                    picking = false
                    state.selectedDate?.let(onDateSelected)
                }) { Text("OK") }
            },
            dismissButton = { TextButton(onClick = { picking = false }) { Text("Cancel") } },
        ) { DatePicker(state) }
    }
}

/** A picker state on [date] in which days after today cannot be picked. */
@Composable
fun rememberPastDatePickerState(date: LocalDate): DatePickerState = rememberDatePickerState(
    // The picker works in UTC midnights.
    initialSelectedDateMillis = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
    selectableDates = object : SelectableDates {
        override fun isSelectableDate(utcTimeMillis: Long) =
            !Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate().isAfter(LocalDate.now())
    },
)

/** The picked day, or null while none is picked. */
val DatePickerState.selectedDate: LocalDate?
    get() = selectedDateMillis?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() }
