/*
 * Synchronizes locally stored meals with the remote service and can mirror them into Health
 * Connect. syncOnce needs a token and no running sync, and it raises SyncStatus while it pushes
 * unsynced local meals and then pulls the remote list. The pull upserts each remote meal and
 * deletes local meals whose remote id has disappeared. Health Connect writes happen only when the
 * setting is on at the start of each phase.
 */
package me.meltenix.mealmate.service

import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import me.meltenix.mealmate.data.local.dao.MealDao
import me.meltenix.mealmate.data.mapper.toDomain
import me.meltenix.mealmate.data.mapper.toEntity
import me.meltenix.mealmate.data.preferences.SettingsStore
import me.meltenix.mealmate.data.preferences.TokenStore
import me.meltenix.mealmate.data.repository.MealRepository
import timber.log.Timber

@Singleton
class MealSyncService @Inject constructor(
    private val mealRepository: MealRepository,
    private val mealDao: MealDao,
    private val tokenStore: TokenStore,
    private val settingsStore: SettingsStore,
    private val healthConnect: HealthConnectService,
    private val syncStatus: SyncStatus,
) {
    /**
     * Returns true only when both phases finish without throwing; a failure is logged and returns
     * false, and the finally block clears the syncing flag either way.
     */
    suspend fun syncOnce(): Boolean {
        if (!tokenStore.hasToken()) return false
        if (syncStatus.isSyncing.value) return false
        syncStatus.set(true)
        return try {
            pushUnsynced()
            pullRemote()
            Timber.d("Sync finished")
            true
        } catch (t: Throwable) {
            Timber.w(t, "Sync failed")
            false
        } finally {
            syncStatus.set(false)
        }
    }

    private suspend fun pushUnsynced() {
        val unsynced = mealDao.getUnsynced()
        val hcEnabled = settingsStore.settings.first().healthConnectSyncEnabled
        for (entity in unsynced) {
            val meal = entity.toDomain()
            // An unreadable photo file gives null bytes instead of aborting, so the meal is still
            // pushed without a photo.
            val photoBytes = meal.photoPath?.let { runCatching { File(it).readBytes() }.getOrNull() }
            // Failures are caught per meal, so a rejected push is logged and the loop goes on to
            // the next meal.
            val pushed = runCatching { mealRepository.pushNew(meal, photoBytes) }
                .onFailure { Timber.w(it, "push failed for meal ${meal.id}") }
                .getOrNull()
            if (pushed != null && hcEnabled) {
                val recordId = healthConnect.writeOrUpdate(pushed)
                if (recordId != null) {
                    mealDao.upsert(pushed.copy(healthConnectRecordId = recordId).toEntity())
                }
            }
        }
    }

    private suspend fun pullRemote() {
        val remote = mealRepository.listRemoteMeals()
        val hcEnabled = settingsStore.settings.first().healthConnectSyncEnabled
        val remoteIds = remote.map { it.id }.toSet()
        // This map is built once, before the loop, so the deletion check below sees only rows that
        // existed when the pull started.
        val localByRemote = mealDao.getAll().associateBy { it.remoteId }

        for (dto in remote) {
            val existing = localByRemote[dto.id]
            // Reusing the existing local id makes the upsert replace that row, while a remote meal
            // seen for the first time gets a fresh UUID.
            val desiredLocalId = existing?.id ?: UUID.randomUUID().toString()
            val photoPath = when {
                // A photo already stored locally is kept, so the download happens only when no
                // local path exists.
                existing?.photoPath != null -> existing.photoPath
                dto.photoPath != null -> mealRepository.fetchMealPhoto(dto.id, desiredLocalId)
                else -> null
            }
            val entity = dto.toEntity(localId = desiredLocalId, photoPath = photoPath)
            mealDao.upsert(entity)
            if (hcEnabled) {
                val recordId = healthConnect.writeOrUpdate(entity.toDomain())
                if (recordId != null) mealDao.upsert(entity.toDomain().copy(healthConnectRecordId = recordId).toEntity())
            }
        }

        // Synced local meals that no longer exist remotely
        val toDelete = localByRemote.values.filter { it.remoteId != null && it.remoteId !in remoteIds }
        Timber.d("Pull: ${remote.size} remote, ${toDelete.size} to delete locally")
        for (entity in toDelete) {
            mealDao.deleteById(entity.id)
            if (hcEnabled) healthConnect.delete(entity.toDomain())
        }
    }
}
