package io.branch.search

/**
 * The search service is disabled.
 */
@Suppress("StringShouldBeRawString")
internal object SearchDisabledError : BranchError("The search service is disabled.")
