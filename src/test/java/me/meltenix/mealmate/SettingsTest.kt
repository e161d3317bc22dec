/*
 * Drives the settings screen on the running app: saving the calorie target and food preferences
 * locally and on the stub server, turning meal reminders on and off through WorkManager and
 * posting one, and turning on Health Connect sync so that a meal is written to and deleted from
 * HealthConnectStandIn. Each test enters through openSettings, which waits for a text of the
 * settings screen before acting.
 */
package me.meltenix.mealmate

import android.app.NotificationManager
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.time.LocalDateTime
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonPrimitive
import me.meltenix.mealmate.service.NotificationScheduler
import me.meltenix.mealmate.service.ReminderWorker
import me.meltenix.mealmate.stubs.HealthConnectStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Settings, meal reminders and Health Connect. */
class SettingsTest : AppTest() {
    override fun beforeLaunch() {
        signIn()
        // In the past at any hour, as Health Connect refuses records that start in the future.
        postMeal("Oatmeal", LocalDateTime.now().minusMinutes(5), "\"calories\": 300, \"protein_grams\": 12")
    }

    private fun openSettings() {
        waitFor("Settings")
        click("Settings")
        waitFor("Daily calorie target")
    }

    /**
     * One state per meal, from the last work listed under that meal's unique name; null where
     * nothing was ever queued.
     */
    private fun reminderStates(): List<WorkInfo.State?> = listOf("breakfast", "lunch", "dinner").map { meal ->
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(NotificationScheduler.workName(meal)).get().lastOrNull()?.state
    }

    @Test
    fun calorieTargetAndPreferencesAreSavedHereAndOnTheServer() {
        openSettings()
        // 2000 is the target the field holds before the edit.
        compose.onNodeWithText("2000").performTextReplacement("1800")
        compose.onNodeWithText("Food preferences").performTextReplacement("vegetarian")
        click("Save")
        waitUntil(5_000) { settings().dailyCalorieTarget == 1800.0 && settings().foodPreferences == "vegetarian" }
        // The raw JSON text is polled first, then the target is checked as a number.
        waitUntil(5_000) { server.settings(EMAIL).toString().let { "vegetarian" in it && "1800" in it } }
        assertEquals(1800.0, server.settings(EMAIL)["daily_calorie_target"]!!.jsonPrimitive.double, 0.0)
    }

    @Test
    fun remindersAreQueuedPerMealPostedOnTheChannelAndCancelled() {
        openSettings()
        compose.onNodeWithText("Meal reminders").performScrollTo()
        click("Meal reminders")
        waitUntil(5_000) { reminderStates().all { it == WorkInfo.State.ENQUEUED } }
        waitFor("Lunch")
        // A one-off lunch reminder is run at once rather than waiting out the scheduled delay.
        WorkManager.getInstance(app).enqueue(
            OneTimeWorkRequestBuilder<ReminderWorker>().setInputData(workDataOf(ReminderWorker.KEY_MEAL to "lunch")).build(),
        )
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        waitUntil(5_000) { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        assertEquals(MealMateApplication.REMINDER_CHANNEL_ID, posted.channelId)
        assertEquals("Time for lunch", shadowOf(posted).contentTitle)
        // Clicking the toggle again cancels all three reminders.
        click("Meal reminders")
        waitUntil(5_000) { reminderStates().all { it == WorkInfo.State.CANCELLED } }
    }

    @Test
    fun healthConnectSyncWritesAndDeletesNutritionRecords() {
        openSettings()
        waitFor("Health Connect is available")
        click("Sync with Health Connect")
        // HealthConnectStandIn plays the permission dialog and grants every permission the
        // activity asked for.
        HealthConnectStandIn.answerPermissionRequest(compose.activity)
        waitUntil(5_000) { settings().healthConnectSyncEnabled }
        click("Today")
        waitFor("Oatmeal")
        pullToRefresh()
        waitUntil(10_000) { HealthConnectStandIn.records.size == 1 }
        val record = HealthConnectStandIn.records.values.single() as android.health.connect.datatypes.NutritionRecord
        // Energy comes back in calories, so 300 kcal is 300000 divided by 1000.
        assertEquals(300.0, record.energy!!.inCalories / 1000, 0.01)
        // The record's client id is the server meal's id, which links the two.
        assertEquals(server.meals(EMAIL).single()["id"]!!.jsonPrimitive.content, record.metadata.clientRecordId)
        compose.onNodeWithText("Oatmeal").performTouchInput { longClick() }
        click("Remove")
        // Removing the meal in the diary also deletes its Health Connect record and the server
        // copy.
        waitUntil(5_000) { HealthConnectStandIn.records.isEmpty() }
        assertTrue(server.meals(EMAIL).isEmpty())
    }
}
