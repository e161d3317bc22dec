package me.meltenix.mealmate.data.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import me.meltenix.mealmate.data.local.dao.MealDao
import me.meltenix.mealmate.data.mapper.toDomain
import me.meltenix.mealmate.data.mapper.toEntity
import me.meltenix.mealmate.data.mapper.toUpsertRequest
import me.meltenix.mealmate.data.remote.api.MealMateApi
import me.meltenix.mealmate.data.remote.dto.MealDto
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.util.endOfDayInstant
import me.meltenix.mealmate.util.startOfDayInstant
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Owns the meal data: shared between the local Room cache and the backend API. */
@Singleton
class MealRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: MealMateApi,
    private val mealDao: MealDao,
) {

    /** Meals for a calendar day, as a live stream. */
    fun observeMealsForDate(date: LocalDate): Flow<List<Meal>> {
        val start = date.startOfDayInstant().toEpochMilli()
        val end = date.endOfDayInstant().toEpochMilli()
        return mealDao.observeByRange(start, end).map { list -> list.map { it.toDomain() } }
    }

    fun observeAll(): Flow<List<Meal>> =
        mealDao.observeAll().map { list -> list.map { it.toDomain() } }

    suspend fun getById(id: String): Meal? = withContext(Dispatchers.IO) {
        mealDao.getById(id)?.toDomain()
    }

    suspend fun saveLocal(meal: Meal) {
        withContext(Dispatchers.IO) {
            mealDao.upsert(meal.toEntity())
        }
    }

    suspend fun deleteLocal(id: String) {
        withContext(Dispatchers.IO) {
            mealDao.deleteById(id)
        }
    }

    /** Best-effort server delete; failures are ignored. */
    suspend fun deleteRemote(remoteId: String) {
        runCatching { api.deleteMeal(remoteId) }
    }

    /** Create the meal on the server (multipart when it has a photo, JSON otherwise) and store
     *  the result locally with [remoteId] set. The photo copy uses [photoBytes] when given,
     *  otherwise the meal's current [Meal.photoPath]. */
    suspend fun pushNew(meal: Meal, photoBytes: ByteArray?): Meal = withContext(Dispatchers.IO) {
        // The server call runs first; if it throws, nothing is written locally and no photo file
        // is created.
        val response = if (photoBytes != null) {
            api.createMealMultipart(meal.toMultipartFields(), createPhotoPart(photoBytes))
        } else {
            api.createMealJson(meal.toUpsertRequest())
        }
        val photoPath = when {
            // A new photo overwrites any earlier file for this meal id, because the file name
            // depends only on the id.
            photoBytes != null -> savePhotoLocally(meal.id, photoBytes)
            else -> meal.photoPath // no bytes: keep the existing copy
        }
        val synced = meal.copy(remoteId = response.id, photoPath = photoPath)
        mealDao.upsert(synced.toEntity())
        synced
    }

    /** Update a meal that already exists on the server. Falls back to [pushNew] when it has no
     *  [Meal.remoteId] yet. With [newPhotoBytes] the photo is uploaded via its own endpoint;
     *  without, any already-stored photo is left untouched. */
    suspend fun pushUpdate(meal: Meal, newPhotoBytes: ByteArray?): Meal = withContext(Dispatchers.IO) {
        // Without a remoteId the meal has never reached the server, so it is created there
        // instead; pushNew handles the photo bytes itself.
        val remoteId = meal.remoteId ?: return@withContext pushNew(meal, newPhotoBytes)
        // Fields are sent before the photo, so if the upload throws, the server already has the
        // new fields but the local row is not rewritten.
        api.updateMealJson(remoteId, meal.toUpsertRequest())
        var photoPath = meal.photoPath
        if (newPhotoBytes != null) {
            api.uploadMealPhoto(remoteId, createPhotoPart(newPhotoBytes))
            photoPath = savePhotoLocally(meal.id, newPhotoBytes)
        }
        val updated = meal.copy(photoPath = photoPath)
        mealDao.upsert(updated.toEntity())
        updated
    }

    /** Fetch a meal's photo from the server and store it as this app's copy. Returns the local
     *  path, or null when the download fails. */
    suspend fun fetchMealPhoto(remoteId: String, localMealId: String): String? =
        withContext(Dispatchers.IO) {
            runCatching {
                val body = api.getMealPhoto(remoteId)
                // Any failure while downloading or writing ends in null.
                body.byteStream().use { savePhotoLocally(localMealId, it.readBytes()) }
            }.getOrNull()
        }

    /** Every server-side meal, walking all pages. */
    suspend fun listRemoteMeals(): List<MealDto> = withContext(Dispatchers.IO) {
        val all = mutableListOf<MealDto>()
        var page = 1
        while (true) {
            val resp = api.listMeals(page, 500)
            all += resp.data
            // Stops once the last page is reached, fetching 500 meals per page. For example, 1200
            // meals take pages 1, 2 and 3.
            if (resp.currentPage >= resp.lastPage) break
            page++
        }
        all
    }

    suspend fun getDao(): MealDao = mealDao

    private fun savePhotoLocally(mealId: String, bytes: ByteArray): String {
        // mkdirs is harmless when the folder already exists.
        val dir = File(context.filesDir, "meals").apply { mkdirs() }
        // One file per meal id, so saving a meal's photo again replaces the older file.
        val file = File(dir, "$mealId.jpg")
        file.writeBytes(bytes)
        return file.absolutePath
    }

    private fun createPhotoPart(bytes: ByteArray): MultipartBody.Part {
        val body = bytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("photo", "meal.jpg", body)
    }

    private fun Meal.toMultipartFields(): Map<String, RequestBody> {
        val text = "text/plain".toMediaTypeOrNull()
        val out = mutableMapOf<String, RequestBody>()
        // Null values are skipped, so optional fields are simply absent from the form.
        fun put(key: String, value: String?) {
            if (value != null) out[key] = value.toRequestBody(text)
        }
        put("meal_timestamp", timestamp.toString())
        put("food_name", foodName)
        // Blank notes are left out of the request rather than sent as empty text.
        if (notes.isNotBlank()) put("notes", notes)
        rawAiResponse?.let { put("raw_ai_response", it) }
        for ((n, v) in nutrients) put(n.apiKey, v.toString())
        return out
    }
}
