/*
 * Hosts the Compose UI and passes a sign-in callback deep link on to the navigation host. The
 * matching launch intent is kept in a Compose state, and the nav host clears that state once it
 * has used it. A matching intent that arrives while the activity is running is stored as the
 * activity's intent, and the activity is then recreated so that onCreate picks it up the same way.
 * Other new intents are ignored.
 */
package me.meltenix.mealmate

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import dagger.hilt.android.AndroidEntryPoint
import me.meltenix.mealmate.ui.navigation.MealMateNavHost
import me.meltenix.mealmate.ui.theme.MealmateTheme

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    private var appleAuthIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // takeIf keeps the launch intent only when isAppleAuth accepts it, so a normal launch
        // passes null.
        appleAuthIntent = intent.takeIf(::isAppleAuth)
        setContent {
            MealmateTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    // remember keeps the value across recompositions. Setting it to null from the
                    // callback stops the nav host from handling the same sign-in callback twice.
                    val pendingAppleAuthIntent = remember { mutableStateOf(appleAuthIntent) }
                    MealMateNavHost(
                        appleAuthIntent = pendingAppleAuthIntent.value,
                        onAppleAuthIntentHandled = { pendingAppleAuthIntent.value = null }
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (isAppleAuth(intent)) {
            // setIntent must come before recreate: the new instance reads its intent in onCreate,
            // and the field set below belongs to this old instance.
            setIntent(intent)
            appleAuthIntent = intent
            recreate()
        }
    }
}

// True for the mealmate://auth/apple sign-in callback.
private fun isAppleAuth(intent: Intent): Boolean {
    val data = intent.data ?: return false
    return data.scheme == "mealmate" && data.host == "auth" && data.pathSegments.firstOrNull() == "apple"
}
