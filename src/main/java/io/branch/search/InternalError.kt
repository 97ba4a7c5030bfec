package io.branch.search

/**
 * @suppress
 */
@Suppress("StringShouldBeRawString")
internal object InternalError : BranchError(
    "Unable to process your request now. " +
        "An internal error happened. " +
        "Please try later."
)
