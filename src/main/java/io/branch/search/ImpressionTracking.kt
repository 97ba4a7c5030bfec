package io.branch.search

import io.branch.search.ui.BranchContainer

/**
 * Fires the impression urls of the links, up to the configured impression limit.
 */
internal fun <T : BranchBaseLinkResult> BranchSearch2.trackImpressionUrls(
    results: List<BranchBaseAppResult<T>>
) {
    var urlsFired = 0
    // A null limit becomes -1, so no url fires.
    val impressionLimit = config.impressionLimit ?: -1
    results.forEach { result ->
        result.links.forEach { link ->
            if (urlsFired < impressionLimit) {
                trackImpressionUrl(link.impressionUrl)
            }
            // Counts every link, fired or not. With a limit of 3, only the first 3 links across
            // all results fire.
            urlsFired += 1
        }
    }
}

/**
 * Fires the impression urls of the container items, up to the configured impression limit.
 */
internal fun BranchSearch2.trackContainerImpressions(
    results: List<BranchContainer>
) {
    var urlsFired = 0
    val impressionLimit = config.impressionLimit ?: -1
    results.forEach { result ->
        result.content.filterIsInstance<ContainerItem>().forEach { item ->
            if (urlsFired < impressionLimit) {
                trackImpressionUrl(item.link.impressionUrl)
            }
            urlsFired += 1
        }
    }
}

/**
 * Fires the impression urls of a search's shown results (those that have one), up to the
 * configured impression limit, counted as [trackImpressionUrls] counts links.
 */
@JvmName("trackSearchResultImpressionUrls")
internal fun trackImpressionUrls(
    store: BranchSearch2,
    results: List<BranchSearchResult.BranchSearchTrackingImpressions>
) {
    val impressionLimit = store.config.impressionLimit ?: -1
    results.forEachIndexed { index, result ->
        if (index < impressionLimit) {
            store.trackImpressionUrl(result.impressionUrl)
        }
    }
}
