package io.branch.search.internal.ui

import io.branch.search.EntityResolver
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines how entities should be interpreted and built into
 * a container of a given container type.
 */
@Serializable
internal sealed class ContainerResolver(
    val containerType: String?
) {
    /**
     * Kept as an explicit, empty companion so extension functions can be declared on
     * ContainerResolver.Companion and called on the class name; the serialization plugin also puts
     * serializer() here. Subclasses are told apart by serial name: LinkContainerResolver has no
     * SerialName, so its type tag is its fully qualified class name, and renaming or moving it
     * changes the serialized form, while FlatLinkContainerResolver stays "FlatLinkContainer".
     */
    companion object

    /**
     * Defines how a container of links, with an optional header and
     * primary image, is built from its entities.
     */
    @Serializable
    data class LinkContainerResolver(

        /**
         * The header of this container.
         */
        val header: StringResolver?,

        /**
         * An image resolver for the primary image of this container.
         */
        val primaryImage: ImageResolver?,

        /**
         * How entities should be resolved.
         */
        override val entities: LinkEntityResolver,

        /**
         * How to include the source app at the top of this container, if available and using
         * a container that uses apps.
         */
        override val includeAppAtTop: AppEntityResolver? = null,

        /**
         * The container type of this container, also used as its [containerType].
         */
        val cType: String? = null

    ) : ContainerResolver(cType), EntityResolver

    /**
     * Defines how a flat container of links, with an optional text header,
     * is built from its entities.
     */
    @Serializable
    @SerialName("FlatLinkContainer")
    internal data class FlatLinkContainerResolver(

        /**
         * The header of this container.
         */
        val header: String?,

        /**
         * How entities should be resolved.
         */
        override val entities: LinkEntityResolver,

        /**
         * How to include the source app at the top of this container,
         * if available and using a container that uses apps.
         */
        override val includeAppAtTop: AppEntityResolver? = null,

        /**
         * The container type of this container, also used as its [containerType].
         */
        val cType: String? = null
    ) : ContainerResolver(cType), EntityResolver
}
