package io.branch.search.internal.local.appUsage

import io.branch.search.AppUsageRequest
import io.branch.search.BranchLogger
import io.branch.search.internal.interfaces.LocalInterface
import io.branch.search.usageEventsSequence

/**
 * Copies the usage events of the request's apps between [start] and [end] into the SDK's
 * app_usage_event table, reading the platform a day at a time. An event already stored (same
 * app, time and type) is replaced, so a window read twice stores each event once.
 */
internal class SyncJob(
    service: LocalInterface,
    request: AppUsageRequest,
    start: Long,
    end: Long
) {
    init {
        try {
            val events = sequence { usageEventsSequence(request, start, end, DAY_MILLIS) }.toList()
            if (events.isNotEmpty()) {
                service.branchSearch.database.appUsageEventDao().insert(events)
            }
        } catch (e: RuntimeException) {
            BranchLogger.logException("AppUsageMonitor.SyncJob", e)
        }
    }

    private companion object {
        const val DAY_MILLIS = 24L * 60 * 60 * 1000
    }
}
