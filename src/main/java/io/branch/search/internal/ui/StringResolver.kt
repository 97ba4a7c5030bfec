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
     * A fixed text, shown as written.
     */
    @Serializable
    data class Constant(val value: String) : StringResolver()

    /**
     * A format (String.format, one argument) filled with the text the [argument] resolves to.
     */
    @Serializable
    data class Template(val format: String, val argument: StringResolver) : StringResolver()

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
