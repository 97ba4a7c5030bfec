package io.branch.search

/**
 * Helper to abstract out the notification of error
 */
internal class AutoSuggestErrorNotifier(private val events: IBranchAutoSuggestEvents) {
    /**
     * Always reports AUTO_SUGGEST_FAILED and passes on no detail of the cause.
     */
    fun report() {
        events.onBranchAutoSuggestError(BranchSearchError(BranchSearchError.ERR_CODE.AUTO_SUGGEST_FAILED))
    }
}
