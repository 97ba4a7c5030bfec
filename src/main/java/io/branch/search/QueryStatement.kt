/*
 * Pairs an SQL query string with its optional bind parameters.
 */
package io.branch.search

internal data class QueryStatement(
    val query: String,
    val params: Array<String>?
)
