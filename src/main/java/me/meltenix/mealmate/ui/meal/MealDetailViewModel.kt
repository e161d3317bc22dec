/*
 * Exposes one meal, fetched by id, as observable state, and applies edits and deletions to it.
 * Each change runs in the view model's coroutine scope: local store first, then the remote copy,
 * then Health Connect when settings enable it, and finally the caller's callback.
 */
package me.meltenix.mealmate.ui.meal

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import me.meltenix.mealmate.data.preferences.SettingsStore
import me.meltenix.mealmate.data.repository.MealRepository
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.service.HealthConnectService
import me.meltenix.mealmate.service.MealSyncWorker

class MealDetailViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val mealRepository: MealRepository,
    private val healthConnect: HealthConnectService,
    private val settingsStore: SettingsStore,
) : ViewModel() {

    private val _meal = MutableStateFlow<Meal?>(null)
    val meal: StateFlow<Meal?> = _meal.asStateFlow()

    fun load(id: String) {
        viewModelScope.launch {
            // Until this coroutine finishes, meal keeps its previous value, which is null on first
            // load.
            _meal.value = mealRepository.getById(id)
        }
    }

    fun update(meal: Meal, photoBytes: ByteArray? = null, onDone: () -> Unit) {
        viewModelScope.launch {
            mealRepository.saveLocal(meal)
            // An exception from the remote push is caught, so Health Connect, the sync enqueue and
            // onDone still run.
            runCatching { mealRepository.pushUpdate(meal, photoBytes) }
            val s = settingsStore.settings.first()
            if (s.healthConnectSyncEnabled) healthConnect.writeOrUpdate(meal)
            // A one-shot background sync is queued after every update, whether or not the push
            // succeeded.
            MealSyncWorker.enqueueOneShot(WorkManager.getInstance(context))
            onDone()
        }
    }

    fun delete(meal: Meal, onDone: () -> Unit) {
        viewModelScope.launch {
            mealRepository.deleteLocal(meal.id)
            // Only meals that have a remote id get a remote delete.
            meal.remoteId?.let { mealRepository.deleteRemote(it) }
            val s = settingsStore.settings.first()
            if (s.healthConnectSyncEnabled) healthConnect.delete(meal)
            onDone()
        }
    }
}
