package me.meltenix.mealmate

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import kotlinx.coroutines.test.StandardTestDispatcher
import me.meltenix.mealmate.stubs.StubServer
import org.junit.rules.ExternalResource

/** Runs the stub API server for one test and points the app's base URL at it. */
class StubServerRule : ExternalResource() {
    val server = StubServer()

    override fun before() {
        server.start()
        System.setProperty("mealmate.api.url", server.baseUrl)
    }

    override fun after() {
        System.clearProperty("mealmate.api.url")
        server.shutdown()
    }
}

/**
 * Launches MainActivity. Effects are queued on a test dispatcher as the main looper queues them on
 * a device, so they run after the first layout instead of inside the first composition.
 */
@OptIn(ExperimentalTestApi::class)
fun mainActivityRule() = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())
