package io.branch.search

/**
 * Gives a value the SDK keeps with the time it was set (e.g. the tracking status the user last
 * chose) through its [fetcher].
 */
internal class FetchRepository(val fetcher: Fetcher) {

    /** Reads the value. */
    fun interface Fetcher {
        fun fetch(): FetchResult
    }
}
