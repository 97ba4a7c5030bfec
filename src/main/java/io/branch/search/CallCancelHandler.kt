package io.branch.search

import kotlinx.coroutines.CompletionHandler
import okhttp3.Call

/**
 * Completion handler that cancels the [call] when invoked.
 */
internal class CallCancelHandler(private val call: Call) : CompletionHandler {
    /**
     * Cancels whatever the cause, so the call is cancelled on normal completion too, not only on
     * failure.
     */
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
