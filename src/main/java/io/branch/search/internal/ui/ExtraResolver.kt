package io.branch.search.internal.ui

import kotlinx.serialization.Serializable

/**
 * Which extra details an entity shows under its texts.
 */
@Serializable
internal sealed class ExtraResolver {

    /**
     * The rating, downloads and size of an app store link.
     */
    @Serializable
    object FromAppStoreLink : ExtraResolver()
}
