package io.branch.search.internal.services

import io.branch.search.BranchSearch2

/** Logs a failure of one of the SDK's job services by where it happened and what went wrong. */
internal fun BranchSearch2.logError(tag: String, internalMessage: String) {
    reportError(tag, internalMessage)
}
