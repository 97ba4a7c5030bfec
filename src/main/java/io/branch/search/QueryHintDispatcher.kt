package io.branch.search

/**
 * Delivers a [LocalQueryHintLoader]'s result to its events (called on the main thread): the hints'
 * texts, or the error the request ended in.
 */
internal class QueryHintDispatcher(
    private val loader: LocalQueryHintLoader,
    private val result: QueryResult<List<BranchQueryHint>>
) {
    fun dispatch() {
        loader.events.onQueryHintComplete(
            result.value?.map { it.hint },
            result.error?.let { BranchError.fromLocalError(it) }
        )
    }
}
