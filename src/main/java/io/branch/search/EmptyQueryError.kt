package io.branch.search

/**
 * @suppress
 */
internal object EmptyQueryError : BranchError("EmptyQuery")
