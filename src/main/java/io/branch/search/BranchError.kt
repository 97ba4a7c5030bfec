package io.branch.search

/**
 * An error the SDK hands to the app's callbacks; each kind is a subclass with its own message
 * (an empty query, no network, a bad request, ...).
 */
open class BranchError(message: String) : Exception(message) {
    companion object {
        /** The error the app is told of when nothing more is known. */
        @JvmField
        val UnknownBranchError: BranchError = UnknownError

        /** The error the app is told of for a failed search on the device. */
        @JvmStatic
        fun fromLocalError(error: BranchLocalError): BranchError = when (error) {
            is EmptyQuery -> EmptyQueryError
            is BranchLocalError.WasCancelled -> CanceledError
            else -> MessageError(error.internalMessage)
        }
    }
}
