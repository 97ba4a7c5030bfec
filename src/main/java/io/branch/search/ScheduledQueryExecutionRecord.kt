package io.branch.search

/**
 * Represents a single execution of a scheduled query.
 */
data class ScheduledQueryExecutionRecord(
    val query_id: Int,
    val timestamp: Long,
    val error: String?
)
