package io.branch.search

/**
 * @suppress
 */
@Suppress("StringShouldBeRawString")
internal object NetworkError : BranchError(
    "Poor network connectivity. " +
        "Please try again later. " +
        "Please make sure app has internet access permission"
)
