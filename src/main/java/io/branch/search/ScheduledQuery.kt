package io.branch.search

/**
 * Represents a query that is scheduled for execution
 */
internal data class ScheduledQuery(
    val query_id: Int,
    val query: String,
    val bindings: String?,
    val should_execute_now_query: String,
    val should_execute_now_query_bindings: String?,
    val weight: Int,
    val transaction_group_id: Int?,
    val uses_cursor: Boolean
)
