package io.branch.search.ui

/**
 * A response from the search engine.
 *
 * @param query the query that generated these containers.
 * @param containers the containers.
 */
public data class KBranchSearchResult(val query: String, val containers: List<BranchContainer>)
