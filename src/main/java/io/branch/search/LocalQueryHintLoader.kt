package io.branch.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * See [load].  This describes the complete process for loading
 */
internal class LocalQueryHintLoader(
    private val scope: CoroutineScope,
    private val localStore: BranchSearch2,
    private val request: BranchQueryHintRequest,
    private val events: IBranchLocalQueryHintEvents
) {

    suspend fun load() {
        // Suspends until the timed request has produced its result.
        val result = TimedRequest(
            store = localStore,
            dispatcher = scope,
            moduleName = "SQL",
            request = VirtualRequest(
                request = request,
                entityType = "local_hints",
                via = "local_hints",
                VirtualRequest.defaultOptions(),
                VirtualRequest.defaultExtras()
            ),
            producer = QueryHintProducer(this)
        ).awaitResult()

        // Delivery to events runs on the main thread. It is launched and not awaited, so
        // publishing may happen before it.
        scope.launch(Dispatchers.Main) {
            QueryHintDispatcher(this@LocalQueryHintLoader, result).dispatch()
        }

        LocalQueryHints.publish(result)
    }
}
