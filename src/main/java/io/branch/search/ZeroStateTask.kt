/*
 * Loads the zero-state containers in its constructor, which BranchSearchController runs in a
 * background coroutine. The result goes to a notifier posted on the main looper.
 */
package io.branch.search

import android.os.Handler
import android.os.Looper
import io.branch.search.ui.KBranchZeroStateEvents
import io.branch.search.ui.KBranchZeroStateResult

internal class ZeroStateTask(
    val controller: BranchSearchController,
    val request: BranchZeroStateRequest,
    val callback: KBranchZeroStateEvents
) {

    /**
     * The zero state is what the SQL bundles' stored query "zero_state" gives (its binds may
     * name the request_id): its containers, or the error reading them ended in, reach the callback
     * on the main thread.
     */
    init {
        val search = controller.branchSearch
        // The zero state has no query, so both query arguments are null.
        val virtualRequest = VirtualRequest.create("zero_state", null, null)
        val outcome: SearchOutcome<BranchError, KBranchZeroStateResult> = try {
            SearchOutcome.SearchSuccess(KBranchZeroStateResult(search.storedQueryContainers(
                "zero_state", RequestIdVariables(virtualRequest), virtualRequest.requestId)))
        } catch (e: RuntimeException) {
            search.reportError("ZeroStateTask", e)
            SearchOutcome.SearchFailure(BranchError.fromLocalError(DBNotReady(e.toString())))
        }
        Handler(Looper.getMainLooper()).post(ZeroStateCompleteNotifier(this, outcome)::run)
    }

    class ZeroStateCompleteNotifier(
        private val parent: ZeroStateTask,
        private val outcome: SearchOutcome<*, *>
    ) {

        /**
         * The casts hold because the constructor builds a success with a KBranchZeroStateResult
         * and a failure with a BranchError.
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
