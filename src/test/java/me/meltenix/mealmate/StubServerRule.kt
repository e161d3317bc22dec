package me.meltenix.mealmate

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

