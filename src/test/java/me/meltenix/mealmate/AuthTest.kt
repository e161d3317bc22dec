/*
 * Covers sign-in from the login screen: AuthTest signs nobody in beforehand, so each test starts
 * there. SignOutTest and RefusedTokenTest start with a token saved before launch. They check that
 * logging out, or the server refusing that token, returns the app to the login screen and clears
 * what was stored. Error texts are matched as substrings of the messages shown.
 */
package me.meltenix.mealmate

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import me.meltenix.mealmate.data.preferences.TokenStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AuthTest : AppTest() {
    @Test
    fun registerLandsInDiary() {
        click("Create an account")
        type("Name", "Bob")
        type("Email", "bob@example.com")
        type("Password", PASSWORD)
        type("Confirm password", PASSWORD)
        click("Create account")
        waitFor("Camera")
        // The name given at registration must end up in the app's local settings.
        assertEquals("Bob", settings().userName)
    }

    @Test
    fun registerRefusesAConfirmationThatDiffers() {
        click("Create an account")
        type("Name", "Bob")
        type("Email", "bob@example.com")
        type("Password", PASSWORD)
        type("Confirm password", "other")
        click("Create account")
        waitFor("The password confirmation does not match.", substring = true)
    }

    @Test
    fun loginPullsTheServersSettings() {
        // The user exists only on the server; the token is kept for call(), not saved in
        // TokenStore, so the app still opens on the login screen.
        token = server.addUser("Ann", EMAIL, PASSWORD)
        // The server holds these settings before login, so finding them locally proves the login
        // pulled them.
        call("PUT", "settings", """{"daily_calorie_target": 1800, "food_preferences": "vegetarian"}""")
        type("Email", EMAIL)
        type("Password", PASSWORD)
        click("Log in")
        waitFor("Camera")
        // The settings can arrive after the diary shows, hence the polling.
        waitUntil(5_000) { settings().dailyCalorieTarget == 1800.0 }
        assertEquals("vegetarian", settings().foodPreferences)
    }

    @Test
    fun loginShowsTheErrorForAWrongPasswordAndAnEmptyField() {
        server.addUser("Ann", EMAIL, PASSWORD)
        type("Email", EMAIL)
        type("Password", "wrong")
        click("Log in")
        waitFor("These credentials do not match our records.", substring = true)
        // The field is found by the email it now holds, then emptied, so the second attempt sends
        // an empty email.
        compose.onNodeWithText(EMAIL).performTextClearance()
        click("Log in")
        waitFor("The email field is required.", substring = true)
    }

    @Test
    fun appleSignInOpensTheSignInPage() {
        click("Sign in with Apple")
        // Robolectric records the browser intent instead of opening it; its data is the stub
        // server's redirect page.
        assertEquals(server.baseUrl + "auth/apple/redirect?state=android", shadowOf(app).nextStartedActivity.dataString)
    }
}

class SignOutTest : AppTest() {
    override fun beforeLaunch() = signIn()

    @Test
    fun logoutFromSettingsClearsTokenAndSettings() {
        waitFor("Settings")
        click("Settings")
        waitFor("Log out")
        click("Log out")
        waitFor("Log in")
        assertNull(TokenStore(app).read())
        // Logging out must also clear the user's name from the settings.
        assertNull(settings().userName)
    }
}

class RefusedTokenTest : AppTest() {
    /** The stored token is no longer valid on the server, e.g. after a logout elsewhere. */
    override fun beforeLaunch() {
        signIn()
        // The server revokes the token while TokenStore still holds it, so the app launches with a
        // token that is no longer accepted.
        call("POST", "logout")
    }

    @Test
    fun aTokenTheServerRefusesSignsOut() {
        waitFor("Log in")
        assertFalse(TokenStore(app).hasToken())
    }
}
