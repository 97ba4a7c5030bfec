package io.branch.search.ui

import io.branch.search.BranchError

/**
 * Told once a composite search ends: the result for the query, or the error (one of the two is
 * null).
 */
fun interface KBranchSearchEvents {
    fun onSearchComplete(query: String, result: KBranchSearchResult?, error: BranchError?)
}
