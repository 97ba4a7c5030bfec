package io.branch.search

import io.branch.search.internal.ui.AppEntityResolver
import io.branch.search.internal.ui.LinkEntityResolver

/**
 * A container's way of building its entities: how each link is shown, and how (if at all) the
 * source app is shown at the container's top.
 */
internal interface EntityResolver {
    val entities: LinkEntityResolver
    val includeAppAtTop: AppEntityResolver?
}
