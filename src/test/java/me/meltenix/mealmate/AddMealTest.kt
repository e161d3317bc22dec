/*
 * Drives the app from its launcher start against the stub server, with a signed-in user and one
 * Greek yogurt meal already logged yesterday, and checks the ways a meal is added. The photo test
 * answers the app's picker request with a large JPEG. It then checks the copy the server received,
 * the app's local meal files and the sync work it queued. The two search tests go through the
 * search screen, either typing a description or tapping a history entry, and poll the server until
 * the saved meal appears there.
 */
package me.meltenix.mealmate

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.work.WorkManager
import java.io.File
import java.time.LocalDate
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonPrimitive
import me.meltenix.mealmate.service.MealSyncWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Adding meals: from a photo, and by search or a typed description. */
class AddMealTest : AppTest() {
    override fun beforeLaunch() {
        signIn()
        // This meal is what the search screen lists as history in the other two tests, and the
        // reason the last test expects two Greek yogurt entries on the server.
        postMeal("Greek yogurt", LocalDate.now().minusDays(1).atTime(7, 30), "\"calories\": 150")
    }

    @Test
    fun photoIsShrunkAnalysedAndSavedHereAndOnTheServer() {
        waitFor("Camera")
        click("Camera")
        waitFor("Choose photo")
        click("Choose photo")
        val picture = File(app.cacheDir, "picked.jpg")
        // The 3000 x 2000 image is larger than the 1280 pixels expected below on its long side, so
        // the stored photo must have been scaled down before upload.
        picture.outputStream().use { Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val activity = shadowOf(compose.activity)
        // Robolectric records the picker activity the app asked for instead of showing it;
        // returning RESULT_OK with the file's URI acts as the user choosing that file.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor("Photographed meal")
        click("Save")
        waitFor("Camera")
        waitFor("Photographed meal")
        val meal = server.meals(EMAIL).first { it["food_name"]!!.jsonPrimitive.content == "Photographed meal" }
        val photo = server.photo(meal["id"]!!.jsonPrimitive.content)!!
        // With inJustDecodeBounds only the dimensions are read into the options, so the upload's
        // size is checked without decoding its pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeByteArray(photo, 0, photo.size, it) }
        assertEquals(1280, maxOf(size.outWidth, size.outHeight))
        assertTrue(File(app.filesDir, "meals").listFiles()!!.isNotEmpty())
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork(MealSyncWorker.ONE_SHOT_WORK).get()
        // Exactly one entry under the one-shot unique work name shows the save scheduled a sync.
        assertEquals(1, queued.size)
    }

    @Test
    fun searchShowsHistoryAndAnalysesATypedDescriptionForTheChosenPortion() {
        waitFor("Search")
        click("Search")
        waitFor("Greek yogurt")
        compose.onNode(hasSetTextAction()).performTextInput("buttered toast")
        // Moves the app's clock 400 ms so that time-based work after typing can run without any
        // real waiting.
        compose.mainClock.advanceTimeBy(400)
        waitFor("No matches found")
        click("Analyze with AI")
        waitFor("Buttered toast")
        click("2")
        click("Save")
        waitFor("Camera")
        waitFor("Buttered toast")
        // The diary can show the meal before the upload finishes, so the server is polled for up
        // to five seconds.
        waitUntil(5_000) { serverMealNames().contains("Buttered toast") }
        val onePortion = call("POST", "analyze/text", """{"query": "buttered toast"}""")["calories"]!!.jsonPrimitive.double
        val saved = server.meals(EMAIL).first { it["food_name"]!!.jsonPrimitive.content == "Buttered toast" }
        // The stub derives calories from the query text, so asking again gives one portion's
        // value; the saved meal must hold twice that after choosing 2.
        assertEquals(2 * onePortion, saved["calories"]!!.jsonPrimitive.content.toDouble(), 0.01)
    }

    @Test
    fun tappingAHistoryPickAnalysesThatFood() {
        waitFor("Search")
        click("Search")
        waitFor("Greek yogurt")
        click("Greek yogurt")
        waitFor("Result")
        click("Save")
        waitFor("Camera")
        // Two entries are expected: yesterday's meal from beforeLaunch plus the one just saved
        // from the history pick.
        waitUntil(5_000) { serverMealNames().count { it == "Greek yogurt" } == 2 }
    }
}
