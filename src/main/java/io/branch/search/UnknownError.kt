package io.branch.search

/**
 * @suppress
 */
@Suppress("StringShouldBeRawString")
internal object UnknownError : BranchError("An unknown error occurred.")
