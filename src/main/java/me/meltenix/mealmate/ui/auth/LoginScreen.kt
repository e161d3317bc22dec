/*
 * Shows the login form. Email and password are kept in saveable local state, and the buttons hand
 * them, or the context for Apple sign-in, to AuthViewModel. The view model's error and isLoading
 * flows drive the error message, the loading indicator and whether the buttons are enabled. Going
 * to registration clears the current error first.
 */
package me.meltenix.mealmate.ui.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import me.meltenix.mealmate.ui.components.ExpressiveLoadingIndicator
import me.meltenix.mealmate.ui.navigation.Routes
import me.meltenix.mealmate.ui.theme.MeltenixTheme

/** MealMateNavHost leaves this screen by itself once the user is logged in. */
@Composable
fun LoginScreen(navController: NavController, viewModel: AuthViewModel) {
    val context = LocalContext.current
    val error by viewModel.error.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    // rememberSaveable keeps the typed text across configuration changes such as rotation.
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    AuthForm("MealMate") {
        AuthField("Email", email, { email = it }, keyboardType = KeyboardType.Email)
        AuthField("Password", password, { password = it }, keyboardType = KeyboardType.Password)
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (isLoading) ExpressiveLoadingIndicator()
        // Both sign-in buttons are disabled while isLoading is true, so they can't be tapped again
        // while a request is running.
        Button(
            onClick = { viewModel.login(email, password) },
            enabled = !isLoading,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Log in") }
        OutlinedButton(
            onClick = { viewModel.startAppleSignIn(context) },
            enabled = !isLoading,
            modifier = Modifier.fillMaxWidth(),
        ) { Text("Sign in with Apple") }
        // The error is cleared before navigating so that a login message does not carry over to
        // the register screen, which reads error from its AuthViewModel too.
        TextButton(
            onClick = {
                viewModel.clearError()
                navController.navigate(Routes.Register)
            },
        ) { Text("Create an account", color = MeltenixTheme.extra.textSecondary) }
    }
}
