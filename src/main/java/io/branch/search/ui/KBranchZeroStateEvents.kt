package io.branch.search.ui

import io.branch.search.BranchError

/**
 * Told once a zero state request ends: the zero state, or the error (one of the two is null).
 */
fun interface KBranchZeroStateEvents {
    fun onZeroStateComplete(result: KBranchZeroStateResult?, error: BranchError?)
}
