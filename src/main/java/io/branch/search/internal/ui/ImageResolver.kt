package io.branch.search.internal.ui

import kotlinx.serialization.Serializable

/**
 * Where the image of an entity comes from: the icon of its app, or the image of its link.
 */
@Serializable
internal sealed class ImageResolver {

    /**
     * The icon of the entity's app.
     */
    @Serializable
    object FromApp : ImageResolver()

    /**
     * The image of the entity's link; only link results have one.
     */
    @Serializable
    object FromLink : ImageResolver()
}
