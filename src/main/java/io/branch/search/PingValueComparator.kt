/*
 * Orders records by ascending position; compareValues sorts a null record or null position first.
 */
package io.branch.search

import kotlin.comparisons.compareValues

internal class PingValueComparator : Comparator<QueryRecord> {
    override fun compare(o1: QueryRecord?, o2: QueryRecord?): Int {
        return compareValues(o1?.position, o2?.position)
    }
}
