package me.meltenix.mealmate

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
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
                // WorkManager keeps one instance per process; each test's app builds its own.
                WorkManagerImpl.setDelegate(null)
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

    protected fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    protected fun click(text: String) = compose.onNodeWithText(text).performClick()

    protected fun type(field: String, text: String) = compose.onNodeWithText(field).performTextInput(text)

    companion object {
        const val EMAIL = "ann@example.com"
        const val PASSWORD = "secret123"
    }
}
