/*
 * Turns cursor rows into ping query records and splits them by phase into two lists of bound
 * pings. combineRows sorts IMMEDIATE records by position and DEFERRED records with the priority
 * comparator, then binds each with the shared ParamBinder. Records in any other phase are dropped.
 */
package io.branch.search

import android.database.Cursor

internal class PingMapper(
    private val binder: ParamBinder
) : ResultParser<QueryRecord, Pair<List<PingRecord>, List<PingRecord>>> {

    override fun convertCursor(cur: Cursor): QueryRecord {
        // The repeater is enabled only when repeat_binds is exactly 1; 0 or any other value
        // disables it.
        return QueryRecord(
            phase = PingPhase.fromValue(cur.getStringOrEmpty("phase")),
            position = cur.getInt("position"),
            query = cur.getStringOrEmpty("query"),
            binds = cur.getStringOrEmpty("binds"),
            doUseRepeater = (cur.getInt("repeat_binds") == 1)
        )
    }

    override fun combineRows(queryResults: List<QueryRecord>): Pair<List<PingRecord>, List<PingRecord>> {
        val immediateSettings = queryResults
            .filter { it.phase == PingPhase.IMMEDIATE }
            .sortedWith(PingValueComparator())

        val deferredSettings = queryResults
            .filter { it.phase == PingPhase.DEFERRED }
            .sortedWith(PingPriorityComparator())

        val immediatePings = immediateSettings.map { it.bind(binder) }
        val deferredPings = deferredSettings.map { it.bind(binder) }

        return Pair(immediatePings, deferredPings)
    }

}
