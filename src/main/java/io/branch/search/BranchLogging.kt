package io.branch.search

/**
 * The SDK's Kotlin code logs its failures through [BranchLogger].
 */
internal fun logException(tag: String, e: Throwable) {
    BranchLogger.logException(tag, e)
}
