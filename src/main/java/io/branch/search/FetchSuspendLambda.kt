package io.branch.search

import kotlinx.coroutines.CoroutineScope

// Suspend block that returns the result fetched through the repository's fetcher.
internal fun fetchSuspendLambda(outer: FetchRepository): suspend CoroutineScope.() -> FetchResult = {
    outer.fetcher.fetch()
}
