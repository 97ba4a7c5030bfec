/*
 * Runs one composite search. The constructor does the local stored-query search first, then the
 * app store search when a remote listener exists, and posts each outcome to the main thread
 * through small notifier classes. The notifiers hold their step, which holds the task, so they
 * read the request and listeners back from it. The constructor blocks on the app store call, and
 * BranchSearchController builds it inside a background coroutine.
 */
package io.branch.search

import android.os.Handler
import android.os.Looper
import io.branch.search.ui.KBranchSearchEvents
import io.branch.search.ui.KBranchSearchResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

internal class CompositeSearchTask(
    val controller: BranchSearchController,
    val appStoreEvents: IBranchExclusiveCompositeSearchPlusAppStoreEvents?,
    val request: BranchCompositeSearchRequest,
    val remoteEvents: IBranchExclusiveCompositeSearchEvents?,
    val events: KBranchSearchEvents?
) {

    /**
     * The local step runs first: the SQL bundles' stored query "local_search" for the query
     * ([LocalSearchVariables]). Its containers go to [events]; when it fails (an empty query, a
     * database that can't be read) the events hear the error and the remote listeners a remote
     * search error. With a listener of the remote half, the app store is searched next
     * ([AppStoreSearchStep]) and what it found ("results", each with its "name", "app_store_id"
     * and "impression_url") or its error goes to [appStoreEvents], else to [remoteEvents]. All
     * listeners hear on the main thread.
     */
    init {
        // Every listener call below goes through this handler, so callbacks run on the main thread
        // even though this constructor runs on a background dispatcher.
        val main = Handler(Looper.getMainLooper())
        val query = request.localRequest.query
        val virtualRequest = VirtualRequest.create("composite_search", query, request.localRequest.normalizedQuery)
        val local = LocalSearchStep(this)
        // Example: a normalized query of "" or null gives EmptyQuery without touching the
        // database. Only a RuntimeException from the stored query becomes DBNotReady; other
        // throwables leave the constructor.
        val localOutcome: SearchOutcome<BranchLocalError, List<IBranchSearchResult>> = when {
            request.localRequest.normalizedQuery.isNullOrEmpty() -> SearchOutcome.SearchFailure(EmptyQuery())
            else -> try {
                SearchOutcome.SearchSuccess(controller.branchSearch.storedQueryContainers(
                    "local_search", LocalSearchVariables(request.localRequest, virtualRequest), virtualRequest.requestId))
            } catch (e: RuntimeException) {
                controller.branchSearch.reportError("CompositeSearchTask.localSearch", e)
                SearchOutcome.SearchFailure(DBNotReady(e.toString()))
            }
        }
        // The app store listener wins when both listeners are given, so only one of the two hears
        // the remote result.
        val remote = appStoreEvents ?: remoteEvents
        // If the local step succeeds but events is null, the local results are dropped and no
        // container impressions are tracked, because that tracking happens inside the notifier.
        if (localOutcome is SearchOutcome.SearchSuccess) {
            if (events != null) {
                main.post(LocalSearchStep.LocalSearchCompleteNotifier(local, localOutcome.value)::run)
            }
            if (remote != null) {
                // runBlocking holds this background thread until the suspend search returns, so
                // the remote result is posted after the local one on the same main-thread queue.
                val store = runBlocking { AppStoreSearchStep.AppStoreSearchCoroutine(AppStoreSearchStep(this@CompositeSearchTask, virtualRequest))() }
                main.post {
                    when (store) {
                        is SearchOutcome.SearchSuccess -> remote.onBranchRemoteSearchComplete(appStoreResult(query, store.value), null)
                        is SearchOutcome.SearchFailure -> remote.onBranchRemoteSearchComplete(null, store.error)
                    }
                }
            }
        } else {
            // A failed local step also fails the remote half: the app store is never searched, and
            // the remote listener gets REMOTE_SEARCH_ERROR.
            main.post(LocalSearchStep.RemoteSearchErrorNotifier(local, localOutcome)::run)
        }
    }

    /**
     * Builds one tracking entry per element of "results". Example:
     * {"results":[{"name":"A","app_store_id":"7"}]} gives one entry with name A, id 7 and a null
     * impression URL. A missing array gives an empty list, and a missing name or id becomes an
     * empty string.
     */
    private fun appStoreResult(query: String, answer: JSONObject): BranchSearchResult {
        val found = ArrayList<BranchSearchResult.BranchSearchTrackingImpressions>()
        val results = answer.optJSONArray("results")
        for (i in 0 until (results?.length() ?: 0)) {
            val item = results!!.getJSONObject(i)
            found.add(BranchSearchResult.BranchSearchTrackingImpressions(item.optString("name"),
                item.optString("app_store_id"), item.optString("impression_url", null)))
        }
        return BranchSearchResult(query, found)
    }

    class AppStoreSearchStep(
        private val task: CompositeSearchTask,
        private val virtualRequest: VirtualRequest
    ) {

        class AppStoreSearchCoroutine(
            private val parent: AppStoreSearchStep
        ) {

            suspend operator fun invoke(): SearchOutcome<BranchSearchError, JSONObject> =
                parent.task.controller.branchSearch.appStoreSearcher().searchAppStore(
                    parent.task.request.appStoreRequest, parent.virtualRequest
                )
        }
    }

    class LocalSearchStep(private val task: CompositeSearchTask) {

        /**
         * This flag is shared by every notifier built with this step, so whichever runs first
         * delivers and the rest do nothing. getAndSet keeps that true across threads.
         */
        private val notified = AtomicBoolean(false)

        class LocalSearchCompleteNotifier(
            private val parent: LocalSearchStep,
            private val results: List<IBranchSearchResult>
        ) {

            fun run() {
                if (!parent.notified.getAndSet(true)) {
                    // Impressions are tracked before the events hear the results. The !! below
                    // depends on the constructor posting this notifier only when events is
                    // non-null.
                    parent.task.controller.branchSearch.trackContainerImpressions(
                        results
                    )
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
                            BranchError.fromLocalError(outcome.error as BranchLocalError)
                        } else {
                            BranchError.UnknownBranchError
                        }
                    )
                    (parent.task.appStoreEvents ?: parent.task.remoteEvents)?.onBranchRemoteSearchComplete(
                        null,
                        BranchSearchError(BranchSearchError.ERR_CODE.REMOTE_SEARCH_ERROR)
                    )
                }
            }
        }

        /**
         * Unlike RemoteSearchErrorNotifier, this one ignores notified and calls the listeners
         * every time it runs. It reports REMOTE_SEARCH_FAILED to remoteEvents only, never to
         * appStoreEvents. The outcome must be a failure holding a BranchLocalError, or the casts
         * throw.
         */
        class RemoteSearchFailedNotifier(
            private val parent: LocalSearchStep,
            private val outcome: SearchOutcome<*, *>
        ) {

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

            /**
             * Needs events to be non-null, a success to hold a KBranchSearchResult and a failure
             * to hold a BranchError; otherwise the !! or the casts throw.
             */
            fun run() {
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
