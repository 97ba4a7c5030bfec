/*
 * Helpers for analytics payload JSON: one sends a payload in the background and then hands it to
 * an optional callback, the other appends failure entries to the payload.
 */
package io.branch.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class PayloadUtils {
    companion object {
        @JvmStatic
        fun sendPayload(
            payload: JSONObject,
            callback: BranchAnalytics.PayloadCallback?,
            branchSearch: BranchSearch,
            dateProvider: UsageMetadata
        ) {
            // Launch on the default dispatcher and ignore the returned job.

            SearchCoroutines.scope.launch(context = Dispatchers.Default) {
                // The callback runs only after sendPayload returns, on the same coroutine, and
                // receives the same payload object.
                branchSearch.sendPayload(usageMetadata = dateProvider, payload = payload)
                callback?.onPayload(payload)
            }
        }

        @JvmStatic
        fun addFailure(payload: JSONObject, source: String, message: String) {
            try {
                val failureObject = JSONObject().apply {
                    put("source", source)
                    put("message", message)
                    put("timestamp", System.currentTimeMillis())
                }
                // An existing failures array is extended; if the key is missing or not an array, a
                // new array replaces it.
                val failuresArray: JSONArray = payload.optJSONArray("failures") ?: JSONArray()
                failuresArray.put(failureObject)
                payload.put("failures", failuresArray)
            } catch (e: JSONException) {
                // ignored
            }
        }
    }
}
