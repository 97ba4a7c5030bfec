package io.branch.search

/**
 * The scheduled queries run together, in order (one transaction group of [ScheduledQueries]).
 */
internal class QueryBatch(private val queries: List<ScheduledQuery>) {
    fun queries(): List<ScheduledQuery> = queries
}
