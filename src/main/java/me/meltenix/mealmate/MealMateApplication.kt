/*
 * Sets up dependency injection for the process and gives WorkManager a worker factory taken from
 * the injected graph. It also registers the meal reminder notification channel each time the
 * process starts.
 */
package me.meltenix.mealmate

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp(Application::class)
class MealMateApplication : Hilt_MealMateApplication(), Configuration.Provider {
    @Inject lateinit var workerFactory: HiltWorkerFactory

    /**
     * A new Configuration is built on every read. Reading it before injection has filled
     * workerFactory throws, because the property is lateinit.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        super.onCreate()
        // Runs on every start. Registering a channel whose ID already exists updates its name and
        // description but does not create a duplicate.
        createNotificationChannels()
    }

    private fun createNotificationChannels() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            REMINDER_CHANNEL_ID,
            getString(R.string.reminder_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = getString(R.string.reminder_channel_description)
        }
        manager.createNotificationChannel(channel)
    }

    companion object {
        /**
         * Changing this ID registers a separate channel, and the old one stays in system settings.
         */
        const val REMINDER_CHANNEL_ID = "mealmate_meal_reminders"
    }
}
