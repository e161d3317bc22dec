package me.meltenix.mealmate.ui.auth

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import me.meltenix.mealmate.ui.components.ExpressiveLoadingIndicator
import me.meltenix.mealmate.ui.components.WavyBackground
import me.meltenix.mealmate.ui.theme.MeltenixOrange
import me.meltenix.mealmate.ui.theme.MeltenixTheme

/** The server checks the password confirmation; its message arrives through viewModel.error. */
@Composable
fun RegisterScreen(navController: NavController, viewModel: AuthViewModel) {
    val error by viewModel.error.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    var name by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var confirm by rememberSaveable { mutableStateOf("") }
    val goBack: () -> Unit = {
        viewModel.clearError()
        navController.popBackStack()
    }
    BackHandler(onBack = goBack)

    WavyBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "Join MealMate",
                style = MaterialTheme.typography.headlineLarge,
                fontWeight = FontWeight.Bold,
                color = MeltenixOrange,
            )
            RegisterField("Name", name, { name = it })
            RegisterField("Email", email, { email = it }, keyboardType = KeyboardType.Email)
            RegisterField("Password", password, { password = it }, keyboardType = KeyboardType.Password)
            RegisterField("Confirm password", confirm, { confirm = it }, keyboardType = KeyboardType.Password)
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            if (isLoading) ExpressiveLoadingIndicator()
            Button(
                onClick = { viewModel.register(name, email, password, confirm) },
                enabled = !isLoading,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Create account") }
            TextButton(onClick = goBack) {
                Text("Log in instead", color = MeltenixTheme.extra.textSecondary)
            }
        }
    }
}

/** A single-line field; password keyboards also mask the text. */
@Composable
private fun RegisterField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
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
