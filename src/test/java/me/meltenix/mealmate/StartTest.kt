/*
 * Launches the main activity under Robolectric against the stub server and checks that a
 * signed-out start shows the login screen and that the reminder notification channel already
 * exists.
 */
package me.meltenix.mealmate

import android.app.NotificationManager
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import me.meltenix.mealmate.start.mainActivityRule
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val stub = StubServerRule()
    private val compose = mainActivityRule()

    /**
     * The stub server is started, and its URL set as a system property, before the activity
     * launches, and is shut down after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub).around(compose)

    @Test
    fun startShowsLoginWhenLoggedOut() {
        compose.onNodeWithText("Log in").assertExists()
        val app = ApplicationProvider.getApplicationContext<MealMateApplication>()
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel(MealMateApplication.REMINDER_CHANNEL_ID))
    }
}
