/*
 * Starts a usage sync each time the app process comes to the foreground. Construction registers
 * the monitor as a process lifecycle observer on the main thread. Each start event builds a
 * request over the installed package names and launches a sync job in the given coroutine scope.
 * The job covers the span from the last persisted save time to now. The analytics preferences hold
 * that save time, and an atomic in-memory copy mirrors it.
 */
package io.branch.search.internal.local.appUsage

import android.Manifest
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Process
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import io.branch.search.BranchSharedPrefs
import io.branch.search.BranchSearch2
import io.branch.search.SearchCoroutines
import io.branch.search.TaskRunner
import io.branch.search.AppUsageRequest
import io.branch.search.UsageStatsWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong

class AppUsageMonitor @JvmOverloads constructor(
    private val branchSearch: BranchSearch2,
    private val scope: CoroutineScope = SearchCoroutines.scope
) : LifecycleObserver {

    /**
     * A getter, so the preferences are looked up again on every access rather than cached in a
     * field.
     */
    private val preferences: SharedPreferences
        get() = BranchSharedPrefs.get(branchSearch.applicationContext, BranchSharedPrefs.Files.analytics)

    /**
     * Seeded once at construction; if no time was ever saved, the default is the construction
     * time, so the first sync window starts empty rather than unbounded.
     */
    private val lastSaveTime = AtomicLong(
        preferences.getLong("app_usages_last_save_time", System.currentTimeMillis())
    )

    /**
     * Last time app usages were saved, persisted in the analytics preferences.
     */
    var lastUsagesSaveTime: Long
        get() = lastSaveTime.get()
        set(value) {
            // The persisted write goes through apply(), which is asynchronous, while the in-memory
            // value updates right away, so reads through the getter see the new value at once.
            preferences.edit().putLong("app_usages_last_save_time", value).apply()
            lastSaveTime.set(value)
        }

    /**
     * A getter, so every access builds a new wrapper around the system usage stats service.
     */
    private val usageStatsWrapper: UsageStatsWrapper
        get() = UsageStatsWrapper(
            usageStatsManager = branchSearch.applicationContext
                .getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        )

    /**
     * @return whether the permission to fetch [android.app.usage.UsageStats] is granted
     */
    fun hasUsageAccess(context: Context): Boolean {
        return hasUsageStatsPermission(context)
    }

    init {
        // Runs after the property initializers above, so the saved time is already loaded before
        // any start event can fire.
        registerLifecycleObserver()
    }

    internal fun registerLifecycleObserver() {
        // Lifecycle observers are added on the main thread, so the registration is posted there
        // whatever thread constructs the monitor.
        TaskRunner.runOnMainThread(Runnable {
            ProcessLifecycleOwner.get().lifecycle.apply {
                removeObserver(this@AppUsageMonitor) // this is in case this function is
                // called multiple time, so that we never register twice
                addObserver(this@AppUsageMonitor)
            }
        })
    }

    /**
     * Bound to the process-wide lifecycle, so this fires when the first activity of the app
     * starts, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Any missing condition (no local interface, opted out, or no usage access) skips the sync
        // silently, with no error and no retry.
        branchSearch.localInterface?.let { service ->
            if (!branchSearch.settings.isOptedOut) {
                branchSearch.applicationContext.also { context ->
                    if (hasUsageAccess(context)) {
                        val end = System.currentTimeMillis()
                        // Example: saved at 1000 and foregrounded at 5000, the job is asked for
                        // usage between 1000 and 5000; nothing here moves the save time forward.
                        val start = lastUsagesSaveTime
                        val request = AppUsageRequest(usageStatsWrapper, branchSearch
                            .appsRepository
                            .packageNames
                            .toSet()
                        )
                        // Launched without awaiting, so the lifecycle callback returns at once and
                        // the sync runs on the scope's dispatcher.
                        scope.launch { SyncJob(service, request, start, end) }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun hasUsageStatsPermission(context: Context): Boolean {
            // checkOpNoThrow returns a mode rather than throwing when the op check fails.
            val appOpsManager = context
                .getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // MODE_DEFAULT leaves it to the usage stats permission.
            return when (appOpsManager.checkOpNoThrow(
                /* op = */ AppOpsManager.OPSTR_GET_USAGE_STATS,
                /* uid = */ Process.myUid(),
                /* packageName = */ context.packageName
            )) {
                AppOpsManager.MODE_ALLOWED -> true // permission granted
                AppOpsManager.MODE_IGNORED,
                AppOpsManager.MODE_ERRORED -> false // permission denied
                // Only the default mode defers to the manifest permission check; any mode not
                // listed, such as a foreground-only mode, counts as granted.
                AppOpsManager.MODE_DEFAULT -> context.checkCallingOrSelfPermission(
                    Manifest.permission.PACKAGE_USAGE_STATS
                ) == PackageManager.PERMISSION_GRANTED
                else -> true
            }
        }
    }
}
