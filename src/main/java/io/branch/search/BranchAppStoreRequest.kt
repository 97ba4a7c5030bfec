package io.branch.search

import org.json.JSONObject

/**
 * Represents an app store search request.
 */
class BranchAppStoreRequest private constructor(val query: String) : DiscoveryRequest<BranchAppStoreRequest>() {

    companion object {
        /**
         * Creates and returns a new request for the given query.
         */
        @JvmStatic
        fun create(query: String): BranchAppStoreRequest {
            return BranchAppStoreRequest(query)
        }
    }

    /**
     * A normalized version of the query string.
     */
    @get:JvmName("getNormalizedQuery")
    internal val normalizedQuery: String = QueryNormalizer.normalize(query, true)

    /**
     * @suppress
     */
    override fun createEvent(
        id: String,
        adId: String?
    ): DiscoveryEvent {
        return DiscoveryEvent(
            requestId = id,
            timestamp = System.currentTimeMillis(),
            adId = adId,
            userQuery = query,
            userQueryNormalized = normalizedQuery
        )
    }

    /**
     * @suppress
     */
    override fun toJson(): JSONObject {
        val o = super.toJson()
        // If no instance exists or search is disabled, the query keys are omitted and only the
        // base JSON is returned.
        val info = BranchSearch2.getInstance()

        // Include the query in both the normalized and non-normalized formats, each clipped to 256 characters.
        if (info != null && !info.configuration.isSearchDisabled) {
            // The length is the unclipped one, so a 300-character query reports 300 while
            // user_query holds only its first 256 characters.
            o.putOpt("user_query_len", query.length)
            o.putOpt("user_query", if (query.length > 256) query.substring(0, 256) else query)
            o.putOpt(
                "user_query_norm",
                if (normalizedQuery.length > 256) normalizedQuery.substring(0, 256) else normalizedQuery
            )
        }

        return o
    }
}
