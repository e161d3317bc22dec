package me.meltenix.mealmate.service

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import me.meltenix.mealmate.domain.model.UserSettings

/**
 * Keeps one daily ReminderWorker per meal in WorkManager, following the reminder settings.
 */
@Singleton
class NotificationScheduler @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * With reminders on, (re)queues the breakfast, lunch and dinner reminders for their next time
     * of day, replacing what was queued before; with reminders off, cancels all three.
     */
    fun schedule(settings: UserSettings, now: LocalDateTime = LocalDateTime.now()) {
        val workManager = WorkManager.getInstance(context)
        val meals = listOf(
            "breakfast" to settings.breakfastTime,
            "lunch" to settings.lunchTime,
            "dinner" to settings.dinnerTime,
        )
        for ((meal, time) in meals) {
            val name = workName(meal)
            if (!settings.remindersEnabled) {
                workManager.cancelUniqueWork(name)
                continue
            }
            val request = PeriodicWorkRequestBuilder<ReminderWorker>(1, TimeUnit.DAYS)
                .setInitialDelay(delayUntil(time, now).toMillis(), TimeUnit.MILLISECONDS)
                .setInputData(workDataOf(ReminderWorker.KEY_MEAL to meal))
                .build()
            workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request)
        }
    }

    companion object {
        fun workName(meal: String) = "meal_reminder_$meal"

        /** Time from [now] to the next [time] of day: later today, or tomorrow once it has passed. */
        fun delayUntil(time: LocalTime, now: LocalDateTime): Duration {
            var next = now.toLocalDate().atTime(time)
            if (!next.isAfter(now)) next = next.plusDays(1)
            return Duration.between(now, next)
        }
    }
}
