/*
 * Sets up a mixed state before the app launches, then checks that the app's sync brings device,
 * server and HealthConnectStandIn together. The server holds Rice with a photo; the local database
 * holds Soup, which the server lacks, and Ghost, whose remote id 999 the server does not know. A
 * second sync run through the worker must then change nothing.
 */
package me.meltenix.mealmate

import android.graphics.Bitmap
import androidx.room.Room
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import me.meltenix.mealmate.data.local.MealMateDatabase
import me.meltenix.mealmate.data.mapper.toEntity
import me.meltenix.mealmate.data.preferences.SettingsStore
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.service.HealthConnectService
import me.meltenix.mealmate.service.MealSyncWorker
import me.meltenix.mealmate.stubs.HealthConnectStandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Sync, with Health Connect on: push the meals the server lacks, pull its meals and photos,
 * drop what it deleted.
 */
class SyncTest : AppTest() {
    private lateinit var riceId: String

    private fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    override fun beforeLaunch() {
        signIn()
        runBlocking { SettingsStore(app).updateHealthConnectSync(true) }
        // Permissions are granted up front, so no dialog is needed.
        HealthConnectStandIn.grant(app, HealthConnectService(app).permissions)
        // Health Connect refuses records that start in the future.
        riceId = postMeal("Rice", LocalDateTime.now().minusMinutes(5), "\"calories\": 200")
        val photo = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("photo", "rice.jpg", jpeg().toRequestBody("image/jpeg".toMediaType())).build()
        // The photo is uploaded straight to the server with the signed-in token, and the response
        // is closed unread.
        OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl + "meals/$riceId/photo").post(photo).header("Authorization", "Bearer $token").build(),
        ).execute().close()
        val soupPhoto = File(app.cacheDir, "soup.jpg").apply { writeBytes(jpeg()) }
        // The app's own database file is opened directly to add the two local rows, then closed
        // before launch.
        val database = Room.databaseBuilder(app, MealMateDatabase::class.java, "mealmate.db").build()
        runBlocking {
            val dao = database.mealDao()
            dao.upsert(Meal(timestamp = Instant.now(), foodName = "Soup", photoPath = soupPhoto.path, nutrients = mapOf(Nutrient.Calories to 150.0)).toEntity())
            dao.upsert(Meal(remoteId = "999", timestamp = Instant.now(), foodName = "Ghost").toEntity())
        }
        database.close()
    }

    @Test
    fun syncPushesPullsAndRemovesWhatTheServerDeleted() {
        waitFor("Rice")
        // Ghost's remote id is absent on the server, so sync removes the row.
        waitUntilGone("Ghost")
        waitFor("Soup")
        waitUntil(10_000) { "Soup" in serverMealNames() }
        // toString keeps the JSON quotes, hence the quoted name here and the trimmed id below.
        val soup = server.meals(EMAIL).first { it["food_name"].toString() == "\"Soup\"" }
        assertTrue(server.hasPhoto(soup["id"].toString().trim('"')))
        // Two photo files, Rice's and Soup's, sit under filesDir/meals, though Soup's was written
        // to the cache dir.
        assertEquals(2, File(app.filesDir, "meals").listFiles()!!.size)
        assertEquals(listOf("Soup", "Rice").sorted(), serverMealNames().sorted())

        val workManager = WorkManager.getInstance(app)
        MealSyncWorker.enqueueOneShot(workManager)
        waitUntil(10_000) {
            workManager.getWorkInfosForUniqueWork(MealSyncWorker.ONE_SHOT_WORK).get().single().state == WorkInfo.State.SUCCEEDED
        }
        // The second run pushes no duplicates: still two server meals and two Health Connect
        // records.
        assertEquals(2, serverMealNames().size)
        assertEquals(2, HealthConnectStandIn.records.size)
        val database = Room.databaseBuilder(app, MealMateDatabase::class.java, "mealmate.db").build()
        val photoPaths = runBlocking { database.mealDao().getAll() }.map { it.photoPath }
        database.close()
        // Each remaining meal points at one of those files, so both photos live in the app's files
        // dir.
        assertEquals(File(app.filesDir, "meals").listFiles()!!.map { it.path }.sorted(), photoPaths.sortedBy { it })
    }
}
