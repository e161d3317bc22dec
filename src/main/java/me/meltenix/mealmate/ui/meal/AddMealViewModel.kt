/*
 * Backs a screen for adding a meal. It turns a photo or a text query into nutrient values through
 * the food repository, lets the user edit name, notes, nutrients and portion, and then saves the
 * meal. All editing goes through the single AddMealUiState flow, where baseValues hold the
 * unscaled nutrients and nutrients hold the shown ones, so analysis and suggestions set both
 * before setPortion scales them. Search results and history suggestions live in separate flows,
 * each with its own loading flag. Saving writes the meal locally, pushes it, may write it to
 * Health Connect, and enqueues a one-shot sync before calling back.
 */
package me.meltenix.mealmate.ui.meal

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.time.Instant

import javax.inject.Inject

import androidx.work.WorkManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import me.meltenix.mealmate.data.preferences.SettingsStore
import me.meltenix.mealmate.data.repository.FoodRepository
import me.meltenix.mealmate.data.repository.MealRepository
import me.meltenix.mealmate.domain.model.AnalysisResult
import me.meltenix.mealmate.domain.model.FoodSuggestion
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.Nutrient
import me.meltenix.mealmate.service.HealthConnectService
import me.meltenix.mealmate.service.ImageProcessor
import me.meltenix.mealmate.service.MealSyncWorker

/**
 * Hilt supplies the application context, which is used only to get a WorkManager instance in save.
 */
@HiltViewModel
class AddMealViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val foodRepository: FoodRepository,
    private val mealRepository: MealRepository,
    private val imageProcessor: ImageProcessor,
    private val healthConnect: HealthConnectService,
    private val settingsStore: SettingsStore,
) : ViewModel() {

    private val _state = MutableStateFlow(AddMealUiState())
    val state = _state.asStateFlow()

    private val _historySuggestions = MutableStateFlow<List<FoodSuggestion>>(emptyList())
    val historySuggestions = _historySuggestions.asStateFlow()

    private val _searchResults = MutableStateFlow<List<FoodSuggestion>>(emptyList())
    val searchResults = _searchResults.asStateFlow()

    private val _isLoadingHistory = MutableStateFlow(false)
    val isLoadingHistory = _isLoadingHistory.asStateFlow()

    private val _isSearching = MutableStateFlow(false)
    val isSearching = _isSearching.asStateFlow()

    /**
     * Holds the latest search coroutine so that searchFood can cancel it; it is replaced by each
     * new search and never cleared.
     */
    private var searchJob: Job? = null

    fun loadHistory() {
        // History loads once: a non-empty list skips the call, but an empty result from both
        // sources lets the next call try again.
        if (_historySuggestions.value.isNotEmpty()) return
        viewModelScope.launch {
            _isLoadingHistory.value = true
            // If foodSuggestions throws, the empty search runs instead; if that also fails, the
            // list stays empty and the error is dropped.
            runCatching { foodRepository.foodSuggestions() }
                .onSuccess { _historySuggestions.value = it }
                .onFailure {
                    // Fallback: an empty food search.
                    runCatching { foodRepository.searchFood("") }
                        .onSuccess { _historySuggestions.value = it }
                }
            _isLoadingHistory.value = false
        }
    }

    fun clearSearchResults() { _searchResults.value = emptyList() }

    fun setPhotoAndAnalyze(bytes: ByteArray) {
        // Ignores a new photo while a text or photo analysis is running.
        if (_state.value.isAnalyzing) return
        viewModelScope.launch {
            val compressed = imageProcessor.compressAndResize(bytes)
            // The compressed bytes, not the originals, are kept in state and later pushed with the
            // meal in save.
            _state.value = _state.value.copy(
                photoBytes = compressed, isAnalyzing = true, error = null,
            )
            runCatching { foodRepository.analyzeImage(compressed) }
                .onSuccess { applyAnalysis(it) }
                .onFailure { _state.value = _state.value.copy(error = it.localizedMessage) }
            // Cleared on both success and failure, because runCatching has already absorbed any
            // exception.
            _state.value = _state.value.copy(isAnalyzing = false)
        }
    }

    fun searchFood(query: String) {
        // A newer query cancels the search still running, so its older results never land.
        searchJob?.cancel()
        if (query.isBlank()) {
            _searchResults.value = emptyList()
            _isSearching.value = false
            return
        }
        searchJob = viewModelScope.launch {
            _isSearching.value = true
            // ensureActive throws if this job was cancelled while the request ran, so a superseded
            // query neither writes its results nor resets the isSearching flag that the newer job
            // set.
            runCatching { foodRepository.searchFood(query) }
                .also { ensureActive() }
                .onSuccess { _searchResults.value = it }
                .onFailure { _searchResults.value = emptyList() }
            _isSearching.value = false
        }
    }

    fun analyzeText(query: String) {
        if (_state.value.isAnalyzing) return
        // The busy flag is set before the launch, so a second call made right away is rejected by
        // the check above.
        _state.value = _state.value.copy(isAnalyzing = true, error = null)
        viewModelScope.launch {
            runCatching { foodRepository.analyzeText(query) }
                .onSuccess { applyAnalysis(it) }
                .onFailure { _state.value = _state.value.copy(error = it.localizedMessage) }
            _state.value = _state.value.copy(isAnalyzing = false)
        }
    }

    private fun applyAnalysis(result: AnalysisResult) {
        // A null foodName keeps what the user typed, and portion resets to 1.0 because nutrients
        // now equal the new base values.
        _state.value = _state.value.copy(
            foodName = result.foodName ?: _state.value.foodName,
            baseValues = result.nutrients,
            nutrients = result.nutrients,
            rawAi = result.rawAiResponse,
            portion = 1.0,
        )
    }

    fun applySuggestion(suggestion: FoodSuggestion) {
        _state.value = _state.value.copy(
            foodName = suggestion.foodName,
            baseValues = suggestion.nutrients,
            nutrients = suggestion.nutrients,
            portion = 1.0,
        )
    }

    fun setFoodName(value: String) { _state.value = _state.value.copy(foodName = value) }
    fun setNotes(value: String) { _state.value = _state.value.copy(notes = value) }

    fun setNutrient(n: Nutrient, value: Double) {
        // Changes only the shown value and leaves baseValues alone, so a later setPortion
        // recomputes from the base and replaces this edit.
        _state.value = _state.value.copy(nutrients = _state.value.nutrients + (n to value))
    }

    fun setPortion(multiplier: Double) {
        // Scales from the stored base rather than the current values, so calls don't compound:
        // with base protein 20, setPortion(1.5) gives 30, and setPortion(2.0) then gives 40, not
        // 60.
        val base = _state.value.baseValues
        _state.value = _state.value.copy(
            portion = multiplier,
            nutrients = base.mapValues { it.value * multiplier },
        )
    }

    fun save(onDone: () -> Unit) {
        // The snapshot st is used for the whole save, and the final reset restores this snapshot
        // with isSaving false.
        val st = _state.value
        if (st.isSaving) return
        _state.value = st.copy(isSaving = true)
        viewModelScope.launch {
            val draft = Meal(
                timestamp = Instant.now(),
                foodName = st.foodName,
                notes = st.notes,
                nutrients = st.nutrients,
                rawAiResponse = st.rawAi,
            )
            // Save locally first, then push; the local meal is used if the push fails.
            mealRepository.saveLocal(draft)
            // When the push succeeds, the meal it returns is the one written to Health Connect;
            // when it fails, the local draft is used.
            val canonical = runCatching { mealRepository.pushNew(draft, st.photoBytes) }
                .getOrDefault(draft)
            // first() reads the current settings once instead of collecting the flow.
            val settings = settingsStore.settings.first()
            if (settings.healthConnectSyncEnabled) healthConnect.writeOrUpdate(canonical)
            // Enqueue a one-shot sync.
            MealSyncWorker.enqueueOneShot(WorkManager.getInstance(context))
            _state.value = st.copy(isSaving = false)
            // Runs only after the local save, the push attempt, the optional Health Connect write
            // and the enqueue have all returned.
            onDone()
        }
    }
}
