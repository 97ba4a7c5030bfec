/*
 * Maps cursor rows to aggregate analytics ping records tagged with this mapper's ping type, then
 * drops rows that produced none. Scheduling fields fall back to defaults when their columns are
 * absent, and the constraint flags are read as optional integer booleans.
 */
package io.branch.search

import android.database.Cursor

internal class WorkPingMapper(
    private val pingType: Int
) : ResultParser<AggregateAnalyticsQueryResult?, List<AggregateAnalyticsQueryResult>> {

    override fun convertCursor(cur: Cursor): AggregateAnalyticsQueryResult? {
        // Rows without a params column are skipped
        val index = cur.getColumnIndex("params")
        // getColumnIndex returns -1 for a column the cursor lacks, and since columns belong to the
        // cursor, every row of such a cursor maps to null.
        if (index == -1) {
            return null
        }
        // Defaults are an epoch equal to the read time, a minimum wait of 60_000 ms and a maximum
        // of 24*60*60_000 = 86_400_000 ms; a missing backoff value stays null.
        return AggregateAnalyticsQueryResult(
            params = cur.getStringOrEmpty("params"),
            type = pingType,

            epoch = cur.optLong("timestamp", System.currentTimeMillis()),

            minWaitTime = cur.optLong("min_wait_time", 60_000L), // 1 minute
            maxWaitTime = cur.optLong("max_wait_time", 24 * 60 * 60_000L), // 1 day
            initialBackoffMillis = cur.optInt("initial_backoff_millis")?.toLong(),
            backoffPolicy = cur.optInt("back_off_type"),

            // Filters
            onlyOnWiFi = cur.optIntBoolean("only_on_wifi"),
            mustNotHaveLowBattery = cur.optIntBoolean("must_not_have_low_battery"),
            hasNetworkConnectivity = cur.optIntBoolean("requires_connectivity"),
            isCharging = cur.optIntBoolean("requires_charging"),
            hasStorageNotLow = cur.optIntBoolean("requires_storage_not_low"),
            isDeviceIdle = cur.optIntBoolean("requires_idle_device")
        )
    }

    override fun combineRows(pings: List<AggregateAnalyticsQueryResult?>): List<AggregateAnalyticsQueryResult> {
        return pings.filterNotNull()
    }
}
