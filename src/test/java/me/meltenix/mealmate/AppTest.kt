package me.meltenix.mealmate

import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.Json
import me.meltenix.mealmate.data.preferences.SettingsStore
import me.meltenix.mealmate.start.mainActivityRule
import me.meltenix.mealmate.data.preferences.TokenStore
import me.meltenix.mealmate.domain.model.UserSettings
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The stub server, then [beforeLaunch], then MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    protected val stub = StubServerRule()
    protected val compose = mainActivityRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(stub)
        .around(object : ExternalResource() {
            override fun before() {
                // WorkManager and the settings' DataStore are kept once per process, while each
                // test has an app of its own: the test starts both afresh.
                WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
                WorkManagerImpl.setDelegate(null)
                runBlocking { SettingsStore(app).clear() }
                beforeLaunch()
            }
        })
        .around(compose)

    protected val app: MealMateApplication get() = ApplicationProvider.getApplicationContext()
    protected val server get() = stub.server
    protected var token = ""

    protected open fun beforeLaunch() {}

    /** Creates the user on the server and keeps its token as a sign-in would. */
    protected fun signIn() {
        token = server.addUser("Ann", EMAIL, PASSWORD)
        TokenStore(app).save(token)
    }

    protected fun settings(): UserSettings = runBlocking { SettingsStore(app).settings.first() }

    /** Sends one request to the stub API as the signed-in user; returns the JSON answer. */
    protected fun call(method: String, path: String, json: String? = null): JsonObject {
        val body = (json ?: "{}").takeIf { method != "GET" }?.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(server.baseUrl + path).method(method, body)
            .header("Authorization", "Bearer $token").header("Accept", "application/json").build()
        OkHttpClient().newCall(request).execute().use { return Json.parseToJsonElement(it.body!!.string()).jsonObject }
    }

    /** Logs a meal on the server; [nutrients] are extra JSON members such as `"calories": 300`. */
    protected fun postMeal(name: String, at: LocalDateTime, nutrients: String = "\"calories\": 100"): String {
        val time = at.atZone(ZoneId.systemDefault()).toInstant()
        return call("POST", "meals", """{"meal_timestamp": "$time", "food_name": "$name", $nutrients}""")["id"]!!.jsonPrimitive.content
    }

    protected fun serverMealNames(): List<String> = server.meals(EMAIL).map { it["food_name"]!!.jsonPrimitive.content }

    /**
     * Compose's waitUntil only sleeps between checks; between them the app's clock moves on and the
     * main looper and the queued effects run, as time passing would on a device.
     */
    protected fun waitUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean) = compose.waitUntil(timeoutMillis) {
        compose.mainClock.advanceTimeBy(100)
        compose.waitForIdle()
        condition()
    }

    protected fun waitFor(text: String, substring: Boolean = false) = try {
        waitUntil { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("\"$text\" not shown; the screen holds:\n" + compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE), e)
    }

    protected fun waitUntilGone(text: String) =
        waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    protected fun pullToRefresh() = compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeDown() }

    protected fun click(text: String) = compose.onNodeWithText(text).performClick()

    protected fun type(field: String, text: String) = compose.onNodeWithText(field).performTextInput(text)

    companion object {
        const val EMAIL = "ann@example.com"
        const val PASSWORD = "secret123"
    }
}
