/*
 * Writes and deletes meal nutrition records in Health Connect and reports whether it can. Each
 * operation gets a client through client(), which rechecks availability, then confirms both
 * nutrition permissions, and returns null, an empty set or nothing when either step fails. A meal
 * maps to one record keyed by its remoteId or else its id, so writeOrUpdate() and delete() target
 * the same record. Platform exceptions are logged through Timber instead of reaching callers.
 */
package me.meltenix.mealmate.service

import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.NutritionRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Mass
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.time.ZoneOffset
import javax.inject.Inject
import javax.inject.Singleton
import me.meltenix.mealmate.domain.model.Meal
import me.meltenix.mealmate.domain.model.Nutrient
import timber.log.Timber

@Singleton
class HealthConnectService @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * Read and write access to nutrition records; hasAllPermissions() requires every entry here,
     * and this is the set to pass to permissionContract().
     */
    val permissions: Set<String> = setOf(
        HealthPermission.getReadPermission(NutritionRecord::class),
        HealthPermission.getWritePermission(NutritionRecord::class),
    )

    /**
     * Contract for an activity result launcher that takes the permission strings to request and
     * returns the subset the user granted.
     */
    fun permissionContract(): ActivityResultContract<Set<String>, Set<String>> =
        PermissionController.createRequestPermissionResultContract()

    /**
     * Maps the provider's SDK status to an availability value; an unknown status code or any
     * exception thrown by the check gives Unsupported.
     */
    fun availability(): HealthConnectAvailability = try {
        when (HealthConnectClient.getSdkStatus(context, HEALTH_CONNECT_PACKAGE)) {
            HealthConnectClient.SDK_AVAILABLE -> HealthConnectAvailability.Available
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> HealthConnectAvailability.ProviderUpdateRequired
            HealthConnectClient.SDK_UNAVAILABLE -> HealthConnectAvailability.NotInstalled
            else -> HealthConnectAvailability.Unsupported
        }
    } catch (e: Throwable) {
        Timber.w(e, "HealthConnect availability check failed"); HealthConnectAvailability.Unsupported
    }

    /**
     * True only for Available, so ProviderUpdateRequired counts as unavailable.
     */
    fun isAvailable(): Boolean = availability() == HealthConnectAvailability.Available

    /**
     * Built anew on each call, so availability is rechecked every time; null when Health Connect
     * is not Available or getOrCreate throws.
     */
    private fun client(): HealthConnectClient? = when {
        !isAvailable() -> null
        else -> runCatching { HealthConnectClient.getOrCreate(context) }
            .onFailure { Timber.w(it, "HealthConnect client unavailable") }.getOrNull()
    }

    /**
     * Empty when no client exists, so an unavailable provider looks the same as having no granted
     * permissions.
     */
    suspend fun grantedPermissions(): Set<String> {
        val c = client() ?: return emptySet()
        return c.permissionController?.getGrantedPermissions() ?: emptySet()
    }

    suspend fun hasAllPermissions(): Boolean {
        // The bound reference calls grantedPermissions() once; an empty granted set gives false
        // because the required set has two entries.
        return permissions.all(grantedPermissions()::contains)
    }

    /**
     * Returns the Health Connect ID of the inserted record, or null when there is no client, a
     * permission is missing, or the insert throws.
     */
    suspend fun writeOrUpdate(meal: Meal): String? {
        val c = client() ?: return null
        if (!hasAllPermissions()) return null
        // For example, remoteId "r1" gives "r1", while a null remoteId falls back to the meal's
        // id.
        val clientRecordId = meal.remoteId ?: meal.id
        // Clear prior writes for this meal first (no-op if none) so re-writes don't duplicate.
        runCatching {
            // A failure here is only logged at verbose level and does not stop the insert below.
            c.deleteRecords(NutritionRecord::class, emptyList(), listOf(clientRecordId))
        }.onFailure { Timber.v(it, "HealthConnect prior-record delete failed (likely no prior record)") }

        return runCatching {
            val resp = c.insertRecords(listOf(meal.toNutritionRecord(clientRecordId)))
            // Only one record is inserted, so the first returned ID belongs to this meal.
            resp.recordIdsList.firstOrNull()
        }.onFailure { Timber.w(it, "HealthConnect insert failed for meal $clientRecordId") }
            .getOrNull()
    }

    /**
     * Removes the record under the same client record ID writeOrUpdate() uses; does nothing
     * without a client or full permissions.
     */
    suspend fun delete(meal: Meal) {
        val c = client() ?: return
        if (!hasAllPermissions()) return
        val clientRecordId = meal.remoteId ?: meal.id
        runCatching {
            c.deleteRecords(NutritionRecord::class, emptyList(), listOf(clientRecordId))
        }.onFailure { Timber.w(it, "HealthConnect delete failed for $clientRecordId") }
    }

    /**
     * Each nutrient is wrapped in its field's unit: kilocalories for energy, grams for
     * macronutrients, milligrams or micrograms for the rest.
     */
    private fun Meal.toNutritionRecord(clientRecordId: String): NutritionRecord {
        val start = timestamp
        // Each record spans a fixed 15 minutes from the meal timestamp, e.g. 12:00 to 12:15.
        val end = start.plus(Duration.ofMinutes(15))
        // The version is the current clock time in milliseconds, and a blank foodName leaves the
        // name unset.
        return NutritionRecord(
            startTime = start,
            startZoneOffset = ZoneOffset.UTC,
            endTime = end,
            endZoneOffset = ZoneOffset.UTC,
            energy = Energy.kilocalories(nutrient(Nutrient.Calories)),
            protein = Mass.grams(nutrient(Nutrient.Protein)),
            totalCarbohydrate = Mass.grams(nutrient(Nutrient.Carbs)),
            totalFat = Mass.grams(nutrient(Nutrient.Fat)),
            dietaryFiber = Mass.grams(nutrient(Nutrient.Fiber)),
            sugar = Mass.grams(nutrient(Nutrient.Sugar)),
            sodium = Mass.milligrams(nutrient(Nutrient.Sodium)),
            calcium = Mass.milligrams(nutrient(Nutrient.Calcium)),
            iron = Mass.milligrams(nutrient(Nutrient.Iron)),
            potassium = Mass.milligrams(nutrient(Nutrient.Potassium)),
            vitaminA = Mass.micrograms(nutrient(Nutrient.VitaminA)),
            vitaminC = Mass.milligrams(nutrient(Nutrient.VitaminC)),
            cholesterol = Mass.milligrams(nutrient(Nutrient.Cholesterol)),
            magnesium = Mass.milligrams(nutrient(Nutrient.Magnesium)),
            vitaminB6 = Mass.milligrams(nutrient(Nutrient.VitaminB6)),
            vitaminB12 = Mass.micrograms(nutrient(Nutrient.VitaminB12)),
            vitaminD = Mass.micrograms(nutrient(Nutrient.VitaminD)),
            vitaminE = Mass.milligrams(nutrient(Nutrient.VitaminE)),
            vitaminK = Mass.micrograms(nutrient(Nutrient.VitaminK)),
            phosphorus = Mass.milligrams(nutrient(Nutrient.Phosphorus)),
            manganese = Mass.milligrams(nutrient(Nutrient.Manganese)),
            folate = Mass.micrograms(nutrient(Nutrient.Folate)),
            copper = Mass.milligrams(nutrient(Nutrient.Copper)),
            iodine = Mass.micrograms(nutrient(Nutrient.Iodine)),
            zinc = Mass.milligrams(nutrient(Nutrient.Zinc)),
            caffeine = Mass.milligrams(nutrient(Nutrient.Caffeine)),
            name = foodName.ifBlank { null },
            metadata = Metadata.manualEntry(
                clientRecordId = clientRecordId,
                clientRecordVersion = System.currentTimeMillis(),
            ),
        )
    }

    companion object {
        // Package of the Health Connect provider app.
        private const val HEALTH_CONNECT_PACKAGE = "com.google.android.apps.healthdata"
    }
}
