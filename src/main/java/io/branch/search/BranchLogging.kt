package io.branch.search

/**
 * The SDK's Kotlin code logs its failures through [BranchLogger].
 */
internal fun logException(tag: String, e: Throwable) {
    BranchLogger.logException(tag, e)
}

/** Logs a failure the SDK goes on past, as a warning. */
internal fun w(tag: String, e: Throwable) {
    BranchLogger.logMessage(tag, e.toString())
}
