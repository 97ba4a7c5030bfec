package io.branch.search

/**
 * The app could not be opened.
 */
@Suppress("StringShouldBeRawString")
internal object OpenAppError : BranchError(
    "An unknown error happened. " +
        "Unable to open the app."
)
