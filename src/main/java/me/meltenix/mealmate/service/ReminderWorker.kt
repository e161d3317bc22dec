/*
 * Runs as a WorkManager worker that NotificationScheduler enqueues once a day per meal, with the
 * meal name under KEY_MEAL. Each run reads that name, builds a notification on the reminder
 * channel whose tap opens MainActivity, and posts it under an id derived from the name.
 */
package me.meltenix.mealmate.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import me.meltenix.mealmate.MainActivity
import me.meltenix.mealmate.MealMateApplication

/**
 * Posts the reminder to log a meal on the reminder channel; tapping it opens the app.
 */
@HiltWorker
class ReminderWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
) : Worker(appContext, params) {

    override fun doWork(): Result {
        // Without a meal name the run ends as a failure before anything is built or posted.
        val meal = inputData.getString(KEY_MEAL) ?: return Result.failure()
        // All meals use request code 0, so they share one PendingIntent, which FLAG_UPDATE_CURRENT
        // refreshes rather than duplicates.
        val open = PendingIntent.getActivity(
            applicationContext,
            0,
            Intent(applicationContext, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification = NotificationCompat.Builder(applicationContext, MealMateApplication.REMINDER_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle("Time for $meal")
            .setContentText("Log your $meal in MealMate")
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // One notification per meal, so a new breakfast reminder replaces the old one.
        NotificationManagerCompat.from(applicationContext).notify(meal.hashCode(), notification)
        return Result.success()
    }

    companion object {
        /**
         * Input-data key that NotificationScheduler fills with "breakfast", "lunch" or "dinner".
         */
        const val KEY_MEAL = "meal"
    }
}
