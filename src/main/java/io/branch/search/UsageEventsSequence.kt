/*
 * Lazily walks begin to end in consecutive windows, querying usage events for each and yielding
 * them as AppUsageEvent values; a null query result or event list yields nothing for that window.
 */
package io.branch.search

import android.app.usage.UsageEvents
import kotlin.math.min
import kotlin.sequences.SequenceScope

/**
 * Yields the usage events between [begin] and [end], queried in windows of [rangeByMillis].
 */
internal suspend fun SequenceScope<AppUsageEvent>.usageEventsSequence(
    request: AppUsageRequest,
    begin: Long,
    end: Long,
    rangeByMillis: Long
) {
    var rangeBegin = begin
    var rangeEnd : Long
    while (rangeBegin < end) {
        // The last window is clipped to end: begin 0, end 250 and range 100 give windows 0–100,
        // 100–200 and 200–250.
        rangeEnd = min(rangeBegin + rangeByMillis, end)
        val usageEvents = usageStatsDao(request).query(rangeBegin, rangeEnd)
        val events: Iterable<UsageEvents.Event>? = usageEvents?.eventsFor(request, usageManager(request))
        events?.let {
            yieldAll(it.map {
                AppUsageEvent(
                    packageName = it.packageName,
                    timeInMillis = it.timeStamp,
                    type = it.eventType,
                    className = it.className
                )
            })
        }
        rangeBegin = rangeEnd
    }
}
