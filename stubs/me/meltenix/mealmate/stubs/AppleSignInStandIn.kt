// Stand-in written for this project: no Apple sign-in service is reached. It plays the part of the
// API server's Apple endpoints, with one stand-in Apple user created on first use.
package me.meltenix.mealmate.stubs

import java.net.URLEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse

/** Apple sign-in endpoints of the stand-in server; identity tokens are accepted unchecked. */
internal object AppleSignInStandIn {
    const val APPLE_ID = "000000.standin.apple.user"
    const val NAME = "Apple User"
    const val EMAIL = "apple.user@privaterelay.appleid.com"

    /** GET /api/auth/apple/redirect: sends the browser straight back to the app, signed in. */
    fun redirect(server: StubServer): MockResponse {
        val user = userFor(server, APPLE_ID, NAME, EMAIL)
        val userJson = buildJsonObject { put("id", user.id); put("name", user.name); put("email", user.email) }
        val location = "mealmate://auth/apple?token=${encode(server.issueToken(user))}&user=${encode(userJson.toString())}"
        return MockResponse().setResponseCode(302).setHeader("Location", location)
    }

    /** POST /api/auth/apple: finds or creates the user for `user_identifier` and hands out a token. */
    fun login(server: StubServer, input: Input): MockResponse {
        input.text("identity_token") ?: return errorResponse(422, "The identity token field is required.")
        val identifier = input.text("user_identifier") ?: return errorResponse(422, "The user identifier field is required.")
        val user = userFor(server, identifier, input.text("name") ?: NAME, input.text("email") ?: "$identifier@privaterelay.appleid.com")
        return server.authResponse(200, user)
    }

    private fun userFor(server: StubServer, appleId: String, name: String, email: String): User =
        server.userByAppleId(appleId)
            ?: server.userByEmail(email)?.also { it.appleId = appleId }
            ?: server.newUser(name, email, null, appleId)

    private fun encode(value: String) = URLEncoder.encode(value, Charsets.UTF_8).replace("+", "%20")
}
