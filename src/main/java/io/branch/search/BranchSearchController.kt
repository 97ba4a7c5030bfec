/*
 * Entry point for composite and zero-state searches. Each call first checks whether the config is
 * opted out, then builds a CompositeSearchTask or ZeroStateTask inside a coroutine on the shared
 * search scope. Each task does all its work in its constructor, so building it is running the
 * search. The tasks read the search object back through branchSearch.
 */
package io.branch.search

import io.branch.search.ui.KBranchSearchEvents
import io.branch.search.ui.KBranchZeroStateEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BranchSearchController(internal val branchSearch: BranchSearch2) {

    init {
        TimeoutSource { 200L }
    }

    fun compositeSearch(
        request: BranchCompositeSearchRequest,
        events: KBranchSearchEvents?,
        remoteEvents: IBranchExclusiveCompositeSearchEvents?,
        appStoreEvents: IBranchExclusiveCompositeSearchPlusAppStoreEvents?
    ) {
        // When opted out, only the error is reported and none of the listeners is called.
        if (branchSearch.config.isOptedOut()) {
            branchSearch.reportError(
                "KCompositeInterface.compositeSearch",
                BranchLocalError.OptedOut().internalMessage
            )
            return
        }
        launchCompositeSearch(request, events, remoteEvents, appStoreEvents)
    }

    fun zeroState(
        request: BranchZeroStateRequest,
        callback: KBranchZeroStateEvents
    ) {
        if (branchSearch.config.isOptedOut()) {
            val error = BranchLocalError.OptedOut()
            branchSearch.reportError("KCompositeInterface.zeroState", error.internalMessage)
            // Unlike the normal path, this callback runs at once on the caller's thread instead of
            // being posted to the main thread.
            callback.onZeroStateComplete(null, BranchError.fromLocalError(error))
            return
        }
        SearchCoroutines.getScope().launch(Dispatchers.Default) {
            ZeroStateTask(this@BranchSearchController, request, callback)
        }
    }

    /**
     * This function has no opt-out check of its own; compositeSearch calls it only after that
     * check passes.
     */
    fun launchCompositeSearch(
        request: BranchCompositeSearchRequest,
        events: KBranchSearchEvents?,
        remoteEvents: IBranchExclusiveCompositeSearchEvents?,
        appStoreEvents: IBranchExclusiveCompositeSearchPlusAppStoreEvents?
    ) {
        SearchCoroutines.getScope().launch(Dispatchers.Default) {
            CompositeSearchTask(
                this@BranchSearchController,
                appStoreEvents, request, remoteEvents, events
            )
        }
    }

    companion object
}
