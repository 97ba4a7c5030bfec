package io.branch.search

import androidx.lifecycle.LifecycleObserver
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * The SDK's session analytics. The events the SDK tracks ([trackEvent]) while the app is in the
 * foreground gather in one payload per session. When the app moves to the background the
 * session's payload is stored ([PayloadStore], so it outlives the process) and every stored
 * payload is sent to the ingest endpoint, and deleted once sent; the next session begins. The
 * process lifecycle reaches it through [BranchAnalytics_LifecycleAdapter]
 * once [LifecycleRegistrar] has registered it.
 */
class BranchAnalytics internal constructor(
    private val branchSearch: BranchSearch2,
    private val store: PayloadStore
) : LifecycleObserver {

    /** Told of each payload once its sending has ended. */
    fun interface PayloadCallback {
        fun onPayload(payload: JSONObject)
    }

    /** The id of the session in progress. */
    var sessionId: String = UUID.randomUUID().toString()
        private set
    private var events = JSONArray()

    /**
     * Adds an event to the session, unless the user has not opted in to tracking (the
     * configuration's tracking status). With [includeBranchPayload] the event also carries the
     * SDK's configuration (key, versions, device), as the SDK's requests do.
     */
    @JvmOverloads
    fun trackEvent(name: String, data: JSONObject, includeBranchPayload: Boolean = false) {
        if (branchSearch.config.isOptedOut()) {
            return
        }
        try {
            if (includeBranchPayload) {
                branchSearch.config.addConfigurationInfo(data, branchSearch.context, null)
            }
            synchronized(lock) {
                events.put(JSONObject().put("name", name).put("data", data))
            }
        } catch (e: JSONException) {
            BranchLogger.logError("BranchAnalytics.trackEvent", name, e)
        }
    }

    /**
     * Back in the foreground: payloads an earlier process stored but could not send go now.
     */
    fun onMoveToForeground() {
        sendStoredPayloads()
    }

    /**
     * The session ends: its payload is stored, the next session gets a new id, then everything
     * stored is sent.
     */
    fun onMoveToBackground() {
        synchronized(lock) {
            if (events.length() > 0) {
                val payload = JSONObject().put("session_id", sessionId).put("events", events)
                store.writePayload(sessionId, payload.toString(), MAX_STORED_PAYLOADS)
                sessionId = UUID.randomUUID().toString()
                events = JSONArray()
            }
        }
        sendStoredPayloads()
    }

    private fun sendStoredPayloads() {
        val search = BranchSearch.getInstance() ?: return
        for (stored in store.listPayloads()) {
            val contents = stored.readContents() ?: continue
            val payload = try {
                JSONObject(contents)
            } catch (e: JSONException) {
                BranchLogger.logError("BranchAnalytics.sendStoredPayloads", stored.sessionId, e)
                store.deletePayload(stored.sessionId)
                continue
            }
            PayloadUtils.sendPayload(payload, { store.deletePayload(stored.sessionId) }, search, UsageMetadata())
        }
    }

    companion object {
        /** Sessions kept while they wait to be sent; the oldest gives way. */
        private const val MAX_STORED_PAYLOADS = 10

        private val lock = Any()

        /** Guards the session and the lifecycle registration. */
        @JvmStatic
        fun getLock(): Any = lock

        /** The running SDK's analytics, or null when the SDK is not started. */
        @JvmStatic
        fun getInstance(): BranchAnalytics? = BranchSearch2.getInstance()?.analytics
    }
}

/**
 * Sends an analytics payload, with the configuration added, to the ingest endpoint. A send that
 * fails is logged; [usageMetadata] is when the send happened.
 */
internal fun BranchSearch.sendPayload(usageMetadata: UsageMetadata, payload: JSONObject) {
    val search = search2()
    try {
        search.config.addConfigurationInfo(payload, search.context, null)
        payload.put("sent_at", usageMetadata.timeMillis)
    } catch (e: JSONException) {
        BranchLogger.logError("BranchSearch.sendPayload", e)
        return
    }
    val answer = ApiClient.post(BranchSearch2.getHttpClient(), search.config.getIngestUrl(), payload)
    if (answer is BranchSearchError) {
        BranchLogger.logMessage("BranchSearch.sendPayload", answer.errorMsg)
    }
}
