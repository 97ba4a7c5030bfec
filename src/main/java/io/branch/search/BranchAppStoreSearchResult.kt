package io.branch.search

/**
 * Represents a Branch Search app store search result object.
 */
class BranchAppStoreSearchResult internal constructor(
    results: List<BranchAppStoreLinkResult>,
    requestId: String
) : BranchBaseLinkSearchResult<BranchAppStoreLinkResult>(requestId, results) {

    /**
     * @suppress
     */
    internal companion object Companion
}
