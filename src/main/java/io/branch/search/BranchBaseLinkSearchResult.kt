package io.branch.search

/**
 * What a search of link results found: the request's id and its [results], in order.
 */
abstract class BranchBaseLinkSearchResult<T : BranchBaseLinkResult>(
    val requestId: String,
    val results: List<T>
)
