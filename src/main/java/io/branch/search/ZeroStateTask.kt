package io.branch.search

import io.branch.search.ui.KBranchZeroStateEvents
import io.branch.search.ui.KBranchZeroStateResult

internal class ZeroStateTask(
    val controller: BranchSearchController,
    val request: BranchZeroStateRequest,
    val callback: KBranchZeroStateEvents
) {

    class ZeroStateCompleteNotifier(
        private val parent: ZeroStateTask,
        private val outcome: SearchOutcome<*, *>
    ) {

        /**
         * Exactly one of result or error is non-null. Success must hold a KBranchZeroStateResult
         * and failure a BranchError, or the cast throws; other outcome kinds call nothing.
         */
        fun run() {
            parent.callback.run {
                when (outcome) {
                    is SearchOutcome.SearchSuccess -> {
                        onZeroStateComplete(
                            outcome.value as KBranchZeroStateResult,
                            null
                        )
                    }
                    is SearchOutcome.SearchFailure -> {
                        onZeroStateComplete(
                            null,
                            outcome.error as BranchError
                        )
                    }
                }
            }
        }
    }
}
