/*
 * Delivers a finished search outcome, held in a Ref, to the owner's event callbacks. A success
 * first has its results' impression URLs tracked through the local store and then reaches
 * onBranchSearchResult. A failure goes straight to onBranchSearchError.
 */
package io.branch.search

import io.branch.search.SearchOutcome.SearchFailure
import io.branch.search.SearchOutcome.SearchSuccess
import kotlin.jvm.internal.Ref

internal class SearchResultDispatcher(
    private val owner: SearchResultHandler,
    private val resultRef: Ref.ObjectRef<SearchOutcome<*, *>>
) {
    fun dispatch() {
        val element = resultRef.element
        if (element is SearchSuccess<*>) {
            // The cast throws ClassCastException if a success holds anything other than a
            // BranchSearchResult.
            val result = element.value as BranchSearchResult
            /** Analytics responsibility - track impressions */
            val localStore = owner.searchClient.localStore
            trackImpressionUrls(localStore, result.results)
        }

        // Deliver result to user
        val outcome = resultRef.element
        val events = owner.events
        // An outcome that is neither SearchSuccess nor SearchFailure reaches no callback.
        when (outcome) {
            is SearchSuccess<*> -> (outcome.value as BranchSearchResult).run { events.onBranchSearchResult(this) }
            is SearchFailure<*> -> events.onBranchSearchError(outcome.error as BranchSearchError)
        }
    }
}
