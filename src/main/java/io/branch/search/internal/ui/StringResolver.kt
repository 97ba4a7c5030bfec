package io.branch.search.internal.ui

import kotlinx.serialization.Serializable

/**
 * Resolves a String to be displayed for an entity.
 */
@Serializable
internal sealed class StringResolver {

    /**
     * Explicit, empty companion so extension functions can be called on StringResolver itself.
     */
    companion object

    /**
     * App name of entity.
     */
    @Serializable
    object AppName : StringResolver()

    /**
     * Title of the link.
     */
    @Serializable
    object LinkTitle : StringResolver()

    /**
     * Description of the link.
     */
    @Serializable
    object LinkDescription : StringResolver()
}
