package io.branch.search

/**
 * The Google Play Store could not be opened for the app.
 */
@Suppress("StringShouldBeRawString")
internal object PlayStoreError : BranchError(
    "Unable to open the Google Play Store for the app."
)
