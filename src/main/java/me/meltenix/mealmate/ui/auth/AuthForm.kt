/*
 * Holds the layout shared by the login and register screens. AuthForm stacks a bold orange title
 * and the caller's fields in a scrolling, centred column on the wavy background. AuthField is the
 * single-line field those screens fill it with; callers own its text and pass it in with a change
 * callback.
 */
package me.meltenix.mealmate.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import me.meltenix.mealmate.ui.components.WavyBackground
import me.meltenix.mealmate.ui.theme.MeltenixOrange

/** The centred, scrolling column under [title] that the login and register screens share. */
@Composable
internal fun AuthForm(title: String, content: @Composable ColumnScope.() -> Unit) {
    WavyBackground {
        // Scrolling keeps every field reachable when the keyboard or a short screen leaves too
        // little height. spacedBy with CenterVertically keeps 12 dp gaps and centres the group
        // when it fits.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                title,
                style = MaterialTheme.typography.headlineLarge,
                fontWeight = FontWeight.Bold,
                color = MeltenixOrange,
            )
            // The caller's content runs in the column's scope after the title, so it shares the
            // same spacing and centring.
            content()
        }
    }
}

/** A single-line field; password keyboards also mask the text. */
@Composable
internal fun AuthField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    // Only KeyboardType.Password masks the text; every other type, including the default Text,
    // shows it as typed. The same type also goes to KeyboardOptions to choose the soft keyboard.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (keyboardType == KeyboardType.Password) {
            PasswordVisualTransformation()
        } else {
            VisualTransformation.None
        },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    )
}
