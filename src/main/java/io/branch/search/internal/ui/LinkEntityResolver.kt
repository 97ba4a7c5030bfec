package io.branch.search.internal.ui

import kotlinx.serialization.Serializable

/**
 * How each link of a container (or an ad) is shown: its texts, its images and its extra details,
 * each taken from the link or its app by a resolver.
 */
@Serializable
internal data class LinkEntityResolver(
    val name: StringResolver,
    val description: StringResolver? = null,
    val primaryImage: ImageResolver = ImageResolver.FromLink,
    val secondaryImage: ImageResolver? = null,
    val extra: ExtraResolver? = null
)
