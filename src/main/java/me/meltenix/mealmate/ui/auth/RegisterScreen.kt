/*
 * Shows the registration form, with name, email, password and confirmation held in saveable state,
 * and sends all four to AuthViewModel.register. The system back gesture and the "Log in instead"
 * button share goBack, which clears the error and then pops the back stack, so both exits behave
 * alike.
 */
package me.meltenix.mealmate.ui.auth

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import me.meltenix.mealmate.ui.components.ExpressiveLoadingIndicator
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
    // The error is cleared before popping so that a registration message does not appear on the
    // login screen.
    val goBack: () -> Unit = {
        viewModel.clearError()
        navController.popBackStack()
    }
    // Intercepts the system back press so that it also clears the error instead of only popping.
    BackHandler(onBack = goBack)

    AuthForm("Join MealMate") {
        AuthField("Name", name, { name = it })
        AuthField("Email", email, { email = it }, keyboardType = KeyboardType.Email)
        AuthField("Password", password, { password = it }, keyboardType = KeyboardType.Password)
        AuthField("Confirm password", confirm, { confirm = it }, keyboardType = KeyboardType.Password)
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (isLoading) ExpressiveLoadingIndicator()
        // Disabled while isLoading is true, so a second registration can't be sent while one is
        // running; the four values are sent exactly as typed.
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
