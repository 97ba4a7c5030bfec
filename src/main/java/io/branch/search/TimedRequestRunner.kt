package io.branch.search

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import org.json.JSONObject

/** The dispatcher the SDK's SQLite work runs on ([SearchCoroutines.getSqliteDispatcher]). */
internal fun getSqliteDispatcher(): ExecutorCoroutineDispatcher = SearchCoroutines.getSqliteDispatcher()

/**
 * Runs a timed request's work for its request: its value, or, when the work throws, an
 * [BranchLocalError.Unknown] result (the failure is logged under the request's source).
 */
internal fun <T> timedRequestRunner(
    toRun: (VirtualRequest) -> T,
    virtualRequest: VirtualRequest,
    timedRequest: TimedRequest<T>
): QueryResult<T> = try {
    QueryResult.fromValue(toRun(virtualRequest), virtualRequest)
} catch (e: RuntimeException) {
    BranchLogger.logException("TimedRequest", "$timedRequest ${virtualRequest.requestId}", e)
    QueryResult.fromError(BranchLocalError.Unknown(), virtualRequest)
}

/**
 * Reports how long a request took, from its start to its end, as a "latency" analytics event
 * (kept only when the user opted in to tracking).
 */
internal fun reportLatencyOf(
    startTimeMillis: Long,
    endTimeMillis: Long,
    success: Boolean,
    source: String,
    virtualRequest: VirtualRequest,
    branchSearch: BranchSearch2
) {
    branchSearch.analytics.trackEvent(
        "latency",
        JSONObject()
            .put("source", source)
            .put("request_id", virtualRequest.requestId)
            .put("latency_ms", endTimeMillis - startTimeMillis)
            .put("success", success)
    )
}
