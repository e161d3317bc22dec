package me.meltenix.mealmate

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import me.meltenix.mealmate.data.preferences.SettingsStore
import me.meltenix.mealmate.data.preferences.TokenStore
import me.meltenix.mealmate.start.runningQueuedEffects
import me.meltenix.mealmate.ui.auth.AuthViewModel
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The mealmate://auth/apple callback, as the browser hands it to MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppleCallbackTest {
    private val stub = StubServerRule()
    /**
     * The rule launches nothing, since each test builds its own activity; effects still run on the
     * dispatcher between frames.
     */
    private val compose = StandardTestDispatcher().let { createEmptyComposeRule(it).runningQueuedEffects(it) }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    private val app: MealMateApplication get() = ApplicationProvider.getApplicationContext()

    private fun callback(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    /**
     * Unlike AppTest's waitUntil, this does not move the clock; each check only lets the looper
     * and the queued effects run first.
     */
    private fun settle(done: () -> Boolean) = compose.waitUntil(15_000) { compose.waitForIdle(); done() }

    @Test
    fun callbackThroughOnNewIntentSignsIn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val signInPage = stub.server.baseUrl + "auth/apple/redirect?state=android"
        // Redirects are not followed, so the Location header, the app callback the browser would
        // open, is read as is.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(signInPage).build()).execute().use { it.header("Location")!! }
        // newIntent reaches the activity through onNewIntent rather than through a fresh launch.
        controller.newIntent(callback(redirect))
        settle { TokenStore(app).hasToken() }
        settle { runBlocking { SettingsStore(app).settings.first().userName } == "Apple User" }
    }

    @Test
    fun callbackWithAnErrorOrWithoutTokenShowsItsError() {
        for ((uri, error) in listOf(
            "mealmate://auth/apple?error=user_cancelled" to "Apple sign-in failed: user_cancelled",
            "mealmate://auth/apple?user=%7B%22id%22%3A1%7D" to "Apple sign-in did not return a token",
        )) {
            val activity = Robolectric.buildActivity(MainActivity::class.java, callback(uri)).setup().get()
            // ViewModelProvider on the activity returns the activity's own AuthViewModel, the one
            // the callback was handled by.
            settle { ViewModelProvider(activity)[AuthViewModel::class.java].error.value == error }
        }
    }
}
