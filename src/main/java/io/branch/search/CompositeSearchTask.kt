package io.branch.search

import io.branch.search.ui.KBranchSearchEvents
import io.branch.search.ui.KBranchSearchResult
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

internal class CompositeSearchTask(
    val controller: BranchSearchController,
    val appStoreEvents: IBranchExclusiveCompositeSearchPlusAppStoreEvents?,
    val request: BranchCompositeSearchRequest,
    val remoteEvents: IBranchExclusiveCompositeSearchEvents?,
    val events: KBranchSearchEvents?
) {

    class AppStoreSearchStep(
        private val task: CompositeSearchTask,
        private val virtualRequest: VirtualRequest
    ) {

        class AppStoreSearchCoroutine(
            private val parent: AppStoreSearchStep
        ) {

            /**
             * Suspends until the app store search returns an outcome.
             */
            suspend operator fun invoke(): SearchOutcome<BranchSearchError, JSONObject> =
                parent.task.controller.branchSearch.appStoreSearcher().searchAppStore(
                    parent.task.request.appStoreRequest, parent.virtualRequest
                )
        }
    }

    class LocalSearchStep(private val task: CompositeSearchTask) {

        /**
         * Shared by the complete and error notifiers so only the first to run reports; getAndSet
         * keeps this atomic across threads.
         */
        private val notified = AtomicBoolean(false)

        class LocalSearchCompleteNotifier(
            private val parent: LocalSearchStep,
            private val results: List<IBranchSearchResult>
        ) {

            fun run() {
                if (!parent.notified.getAndSet(true)) {
                    parent.task.controller.branchSearch.trackContainerImpressions(
                        results
                    )
                    // Requires events to be non-null; a null listener throws here, after
                    // impressions are tracked.
                    parent.task.events!!.onSearchComplete(
                        parent.task.request.localRequest.query,
                        KBranchSearchResult(
                            parent.task.request.localRequest.query,
                            results
                        ),
                        null
                    )
                }
            }
        }

        class RemoteSearchErrorNotifier(
            private val parent: LocalSearchStep,
            private val outcome: SearchOutcome<*, *>
        ) {

            fun run() {
                if (!parent.notified.getAndSet(true)) {
                    parent.task.events?.onSearchComplete(
                        parent.task.request.localRequest.query,
                        null,
                        if (outcome is SearchOutcome.SearchFailure) {
                            // A failure must carry a BranchLocalError or the cast throws; any
                            // other outcome reports UnknownBranchError.
                            BranchError.fromLocalError(outcome.error as BranchLocalError)
                        } else {
                            BranchError.UnknownBranchError
                        }
                    )
                    // Runs only when the flag was unset, so remote listeners hear at most once
                    // through this path.
                    parent.task.remoteEvents?.onBranchRemoteSearchComplete(
                        null,
                        BranchSearchError(BranchSearchError.ERR_CODE.REMOTE_SEARCH_ERROR)
                    )
                }
            }
        }

        class RemoteSearchFailedNotifier(
            private val parent: LocalSearchStep,
            private val outcome: SearchOutcome<*, *>
        ) {

            /**
             * Does not check the shared flag, so it can report even after another notifier has.
             * The outcome must be a SearchFailure or the cast throws.
             */
            fun run() {
                parent.task.events?.onSearchComplete(
                    parent.task.request.localRequest.query,
                    null,
                    BranchError.fromLocalError(
                        (outcome as SearchOutcome.SearchFailure).error as BranchLocalError
                    )
                )
                parent.task.remoteEvents?.onBranchRemoteSearchComplete(
                    null,
                    BranchSearchError(BranchSearchError.ERR_CODE.REMOTE_SEARCH_FAILED)
                )
            }
        }
    }

    class SearchResultStep(private val task: CompositeSearchTask) {

        class SearchCompleteNotifier(
            private val parent: SearchResultStep,
            private val outcome: SearchOutcome<*, *>
        ) {

            fun run() {
                // Requires non-null events; a success value must be a KBranchSearchResult and a
                // failure error a BranchError, or the cast throws. Other outcome kinds notify
                // nothing.
                when (outcome) {
                    is SearchOutcome.SearchSuccess -> {
                        parent.task.events!!.onSearchComplete(
                            parent.task.request.localRequest.query,
                            outcome.value as KBranchSearchResult,
                            null
                        )
                    }
                    is SearchOutcome.SearchFailure -> {
                        parent.task.events!!.onSearchComplete(
                            parent.task.request.localRequest.query,
                            null,
                            outcome.error as BranchError
                        )
                    }
                }
            }
        }
    }
}
