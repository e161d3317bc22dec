package me.meltenix.mealmate.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.IdlingResource
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import kotlin.system.exitProcess
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestDispatcher
import me.meltenix.mealmate.MainActivity
import me.meltenix.mealmate.stubs.StubServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in its host: the stub API server on 127.0.0.1 (port from -Dstub.port, default
 * 8080), then MealMateApplication and MainActivity under Robolectric pointed at it, and writes a
 * PNG of the screen shown (-Dstart.png, default target/start.png).
 */
fun main() {
    val server = StubServer().apply { start(Integer.getInteger("stub.port", 8080)) }
    System.setProperty("mealmate.api.url", server.baseUrl)
    println("Stub server at ${server.baseUrl}")
    val result = JUnitCore.runClasses(StartApp::class.java)
    result.failures.forEach { println(it.trace) }
    server.shutdown()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/**
 * MainActivity under Compose's test driver, which supplies the frame clock as a device's display
 * would.
 */
fun mainActivityRule() = StandardTestDispatcher().let { createAndroidComposeRule<MainActivity>(it).runningQueuedEffects(it) }

/**
 * Effects are queued on [effects] and run between frames, as the main looper runs them on a
 * device, instead of inside the first composition; work posted to the main looper from other
 * threads runs there too whenever the test waits.
 */
fun <R : ComposeTestRule> R.runningQueuedEffects(effects: TestDispatcher): R = apply {
    registerIdlingResource(object : IdlingResource {
        override val isIdleNow: Boolean get() = true.also {
            shadowOf(Looper.getMainLooper()).idle()
            effects.scheduler.runCurrent()
        }
    })
}

/** Robolectric runs only through JUnit, so the launch itself is this one run. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val app = mainActivityRule()

    @Test
    fun start() {
        app.waitForIdle()
        val view = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to $png")
    }
}
