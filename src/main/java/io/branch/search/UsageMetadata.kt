package io.branch.search

/**
 * When a use of the network happened.
 */
internal class UsageMetadata(val timeMillis: Long = System.currentTimeMillis())
