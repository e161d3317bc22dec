package me.meltenix.mealmate.service

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Runs one sync pass in the background; a failed pass is retried by WorkManager.
 */
@HiltWorker
class MealSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val syncService: MealSyncService,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result =
        if (syncService.syncOnce()) Result.success() else Result.retry()

    companion object {
        const val ONE_SHOT_WORK = "meal_sync_one_shot"

        /** Queues one sync; while one is already queued, no second is added. */
        fun enqueueOneShot(workManager: WorkManager) {
            workManager.enqueueUniqueWork(
                ONE_SHOT_WORK,
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<MealSyncWorker>().build(),
            )
        }
    }
}
