/*
 * Runs a local query-hint lookup as a TimedRequest tagged with source "SQL". It then hands the
 * result to the caller's events on the main dispatcher and publishes it through LocalQueryHints.
 */
package io.branch.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * See [load].  This describes the complete process for loading
 */
internal class LocalQueryHintLoader(
    private val scope: CoroutineScope,
    val localStore: BranchSearch2,
    val request: BranchQueryHintRequest,
    val events: IBranchLocalQueryHintEvents
) {

    suspend fun load() {
        val result = TimedRequest(
            branchSearch = localStore,
            scope = scope,
            source = "SQL",
            virtualRequest = VirtualRequest(
                request = request,
                entityType = "local_hints",
                via = "local_hints",
                VirtualRequest.defaultOptions(),
                VirtualRequest.defaultExtras()
            ),
            toRun = QueryHintProducer(this)
        ).awaitResult()

        // The dispatch is launched, not awaited, so LocalQueryHints.publish below may run before
        // the events callback has fired.
        scope.launch(Dispatchers.Main) {
            QueryHintDispatcher(this@LocalQueryHintLoader, result).dispatch()
        }

        LocalQueryHints.publish(result)
    }
}
