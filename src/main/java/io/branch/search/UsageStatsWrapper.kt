package io.branch.search

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager

/**
 * The SDK's access to the platform's usage statistics: the usage events of a time window.
 */
class UsageStatsWrapper(val usageStatsManager: UsageStatsManager) {

    /** The events between [begin] and [end] (epoch millis), or null when the platform gives none. */
    fun query(begin: Long, end: Long): UsageEvents? = usageStatsManager.queryEvents(begin, end)
}

/** Where a request's usage events are read from. */
internal fun usageStatsDao(request: AppUsageRequest): UsageStatsWrapper = request.usageStatsWrapper

/** The platform service behind a request's usage statistics. */
internal fun usageManager(request: AppUsageRequest): UsageStatsManager =
    request.usageStatsWrapper.usageStatsManager

/**
 * Reads the events out of the platform's list, keeping those of the request's apps, in order.
 * [manager] is the service the events came from.
 */
@Suppress("UNUSED_PARAMETER")
internal fun UsageEvents.eventsFor(request: AppUsageRequest, manager: UsageStatsManager): Iterable<UsageEvents.Event> {
    val events = ArrayList<UsageEvents.Event>()
    while (hasNextEvent()) {
        val event = UsageEvents.Event()
        getNextEvent(event)
        if (event.packageName in request.packageNames) {
            events.add(event)
        }
    }
    return events
}
