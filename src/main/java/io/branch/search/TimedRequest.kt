/*
 * Starts a request on the SQLite dispatcher as soon as it is built and lets callers wait for it,
 * either without limit or within a time budget counted from construction. Latency goes to
 * reportLatencyOf: with the flag from the result's metadata when awaitResult returns, or as
 * unsuccessful once trackCompletion sees the work finish. Waits that run out of budget or are
 * cancelled yield error results instead of throwing.
 */
package io.branch.search

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class TimedRequest<out T>(
    private val branchSearch: BranchSearch2,
    private val scope: CoroutineScope,
    private val source: String,
    private val virtualRequest: VirtualRequest,
    private val toRun: (VirtualRequest) -> T
) {

    /**
     * Taken at construction, so elapsed time and latency include any delay before a caller asks
     * for the result.
     */
    private val startTimeMillis = System.currentTimeMillis()

    /**
     * Starts eagerly in scope; every await shares this single run of toRun.
     */
    private val deferredResult: Deferred<QueryResult<T>> = scope.async(getSqliteDispatcher()) {
        timedRequestRunner(toRun, virtualRequest, this@TimedRequest)
    }

    /**
     * Wait for result (potentially slow operation if called before response was generated).
     */
    suspend fun awaitResult(): QueryResult<T> {
        val result = deferredResult.await()
        reportCurrentLatency(result.metadata.shouldReportLatency())
        return result
    }

    /**
     * Waits for the request to finish so it can report back the latency.
     */
    internal fun trackCompletion() {
        scope.launch {
            deferredResult.await()
            reportLatency(System.currentTimeMillis(), false)
        }
    }

    /**
     * Waits for the result at most [timeoutMillis], optionally minus the time already elapsed
     * since the request started; returns an error result when over budget or cancelled.
     */
    suspend fun awaitWithin(
        timeoutMillis: Long,
        subtractElapsed: Boolean = true
    ): QueryResult<T> {
        val timeNow = System.currentTimeMillis()
        val elapsedMillis = timeNow - startTimeMillis
        val waitMillis = when {
            // Example: a 300ms budget with 120ms elapsed leaves 180ms to wait; with 350ms elapsed
            // it is -50ms, handled below as over budget.
            subtractElapsed -> timeoutMillis - elapsedMillis
            else -> timeoutMillis
        }
        return try {
            when {
                // A finished result is returned even when the budget is already spent.
                deferredResult.isCompleted -> {
                    deferredResult.await()
                }
                waitMillis <= 0 -> {
                    if (DebugConfig.instance.isDebug) {
                        logChunked("$source - already over budget " +
                                "by ${elapsedMillis - timeoutMillis}ms")
                    }
                    QueryResult.fromError(
                        error = BranchLocalError.Unknown(),
                        request = virtualRequest
                    )
                }
                else -> {
                    // On timeout withTimeout throws a CancellationException subtype, caught below;
                    // only this wait ends, while the deferred work keeps running.
                    withTimeout(waitMillis) { deferredResult.await() }
                }
            }
        } catch(e: CancellationException) {
            if (DebugConfig.instance.isDebug) {
                val callLatency = System.currentTimeMillis() - startTimeMillis
                logChunked("$source - withTimeout inaccuracy " +
                        "${callLatency - timeoutMillis}ms")
            }
            QueryResult.fromError(
                error = BranchLocalError.WasCancelled(),
                request = virtualRequest
            )
        }
    }

    private fun reportCurrentLatency(success: Boolean) {
        reportLatency(System.currentTimeMillis(), success)
    }

    private fun reportLatency(timeEndMillis: Long, success: Boolean) {
        reportLatencyOf(
            startTimeMillis,
            timeEndMillis,
            success,
            source,
            virtualRequest,
            branchSearch
        )
    }

    private fun logChunked(message: String) {
        // Logs the message in pieces of at most 4096 characters.
        message.chunked(4 * 1024).forEach {
            Log.d("LIRewrite", it)
        }
    }
}
