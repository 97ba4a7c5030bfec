package io.branch.search

/**
 * How long, in milliseconds, a search step may take.
 */
fun interface TimeoutSource {
    fun timeoutMillis(): Long
}
