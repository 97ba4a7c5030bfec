package io.branch.search

/**
 * What one search request was, kept for analytics: its id, time, advertising id (or the
 * encounter/session it came from) and query, as typed and normalized.
 */
class DiscoveryEvent(
    @JvmField val requestId: String?,
    @JvmField val timestamp: Long,
    @JvmField val adId: String?,
    @JvmField val userQuery: String?,
    @JvmField val userQueryNormalized: String?
)
