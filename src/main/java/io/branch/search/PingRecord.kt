package io.branch.search

/**
 * A ping statement ready to run: its SQL and the values bound to it, and whether it repeats per
 * bound row.
 */
internal class PingRecord(
    val query: String,
    val args: Array<Any?>,
    val repeat: Boolean
)
