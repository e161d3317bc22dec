// Stand-in written for this project: the platform's Health Connect service, which has nothing
// behind it under Robolectric. It publishes the service so the androidx client finds Health
// Connect available, keeps the records written through HealthConnectManager in memory, and plays
// the permission dialog: the health permissions the app asks for are granted.
package me.meltenix.mealmate.stubs

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.health.connect.HealthConnectException
import android.health.connect.HealthConnectManager
import android.health.connect.InsertRecordsResponse
import android.health.connect.RecordIdFilter
import android.health.connect.aidl.IHealthConnectService
import android.health.connect.datatypes.Record
import android.os.Binder
import android.os.OutcomeReceiver
import java.lang.reflect.Proxy
import java.util.UUID
import java.util.concurrent.Executor
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowServiceManager

@Implements(value = HealthConnectManager::class, minSdk = 34)
class HealthConnectStandIn {
    /** Inserting a record whose client record id is already stored replaces it under the same id. */
    @Implementation
    protected fun insertRecords(
        records: List<Record>,
        executor: Executor,
        callback: OutcomeReceiver<InsertRecordsResponse, HealthConnectException>,
    ) {
        synchronized(store) {
            for (record in records) {
                val clientId = record.metadata.clientRecordId
                val id = store.entries.firstOrNull { clientId != null && it.value.metadata.clientRecordId == clientId }?.key
                    ?: UUID.randomUUID().toString()
                record.metadata.setId(id)
                store[id] = record
            }
        }
        executor.execute { callback.onResult(InsertRecordsResponse(records)) }
    }

    @Implementation
    protected fun deleteRecords(
        filters: List<RecordIdFilter>,
        executor: Executor,
        callback: OutcomeReceiver<Void, HealthConnectException>,
    ) {
        synchronized(store) {
            store.values.removeIf { record ->
                filters.any { f ->
                    f.recordType.isInstance(record) &&
                        ((f.id != null && f.id == record.metadata.id) ||
                            (f.clientRecordId != null && f.clientRecordId == record.metadata.clientRecordId))
                }
            }
        }
        executor.execute { callback.onResult(null) }
    }

    companion object {
        private val store = LinkedHashMap<String, Record>()

        /** The records written so far, by record id. */
        val records: Map<String, Record> get() = synchronized(store) { store.toMap() }

        /** Publishes the service with no records; calls that nothing here answers fail at once. */
        fun install() {
            synchronized(store) { store.clear() }
            val service = Proxy.newProxyInstance(IHealthConnectService::class.java.classLoader, arrayOf(IHealthConnectService::class.java)) { _, method, _ ->
                if (method.name == "asBinder") Binder() else throw UnsupportedOperationException("Health Connect stand-in: ${method.name}")
            } as IHealthConnectService
            ShadowServiceManager.addBinderService("healthconnect", IHealthConnectService::class.java, service)
        }

        /** The permission dialog: the user allows every permission of the activity's last request. */
        fun answerPermissionRequest(activity: Activity) {
            val request = shadowOf(activity).lastRequestedPermission ?: return
            grant(activity, request.requestedPermissions.toSet())
            activity.onRequestPermissionsResult(
                request.requestCode,
                request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED },
            )
        }

        /** Marks [permissions] granted where the client reads them: the package's requested-permission flags. */
        fun grant(context: Context, permissions: Set<String>) {
            shadowOf(context.applicationContext as android.app.Application).grantPermissions(*permissions.toTypedArray())
            val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
            val requested = info.requestedPermissions ?: return
            val flags = info.requestedPermissionsFlags ?: IntArray(requested.size)
            requested.forEachIndexed { i, p -> if (p in permissions) flags[i] = flags[i] or PackageInfo.REQUESTED_PERMISSION_GRANTED }
            info.requestedPermissionsFlags = flags
        }
    }
}
