package io.branch.search

/**
 * @suppress
 */
@Suppress("StringShouldBeRawString")
internal object CanceledError : BranchError(
    "Request was canceled due to " +
        "new requests being scheduled " +
        "before it could be completed."
)
