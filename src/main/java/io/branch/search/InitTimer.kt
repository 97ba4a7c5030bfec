/*
 * Measures wall-clock milliseconds from construction to reportInitTime and sends that duration as
 * an sdk_init_time analytics event that includes the Branch payload.
 */
package io.branch.search

import org.json.JSONObject

internal class InitTimer {

    internal val startTimeMillis = System.currentTimeMillis()

    internal fun reportInitTime(analytics: BranchAnalytics) {
        val stopTimeMillis = System.currentTimeMillis()
        analytics.trackEvent("sdk_init_time", JSONObject().apply {
            putOpt("duration", (stopTimeMillis - startTimeMillis))
        }, includeBranchPayload = true)
    }

    companion object {
        @JvmStatic
        internal fun create(): InitTimer {
            return InitTimer()
        }
    }

}
