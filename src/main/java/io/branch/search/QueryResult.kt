package io.branch.search

/**
 * What a timed request on the device gave: its [value], or the [error] it ended in, for its
 * [request]; [metadata] says how it went.
 */
internal class QueryResult<out T>(
    val value: T?,
    val error: BranchLocalError?,
    val request: VirtualRequest,
    val metadata: Metadata
) {
    /** How the request went: only a request that gave its value reports its latency as a success. */
    class Metadata(private val succeeded: Boolean) {
        fun shouldReportLatency(): Boolean = succeeded
    }

    companion object {
        fun <T> fromValue(value: T, request: VirtualRequest): QueryResult<T> =
            QueryResult(value, null, request, Metadata(true))

        fun fromError(error: BranchLocalError, request: VirtualRequest): QueryResult<Nothing> =
            QueryResult(null, error, request, Metadata(false))
    }
}
