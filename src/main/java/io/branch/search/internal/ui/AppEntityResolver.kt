@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package io.branch.search.internal.ui

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker

/**
 * How an app is shown at the top of a container: its name (required), a description, its images
 * (the app's icon unless told otherwise) and its extra details. Read and written by
 * [AppEntityResolverSerializer], whose element indices 0 to 4 are the five properties in order.
 */
@Serializable(with = AppEntityResolverSerializer::class)
class AppEntityResolver internal constructor(
    internal val name: StringResolver,
    internal val description: StringResolver? = null,
    internal val primaryImage: ImageResolver = ImageResolver.FromApp,
    internal val secondaryImage: ImageResolver? = null,
    internal val extra: ExtraResolver? = null
) {
    /**
     * The serializer's constructor: bit i of [seen] tells that element i was read. The name must
     * have been read; any other element not read takes its default.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(
        seen: Int,
        name: StringResolver?,
        description: StringResolver?,
        primaryImage: ImageResolver?,
        secondaryImage: ImageResolver?,
        extra: ExtraResolver?,
        marker: SerializationConstructorMarker?
    ) : this(
        name ?: throw MissingFieldException("name", "io.branch.search.internal.ui.AppEntityResolver"),
        if (seen and 0b10 != 0) description else null,
        if (seen and 0b100 != 0 && primaryImage != null) primaryImage else ImageResolver.FromApp,
        if (seen and 0b1000 != 0) secondaryImage else null,
        if (seen and 0b10000 != 0) extra else null
    )

    override fun equals(other: Any?): Boolean = other is AppEntityResolver && name == other.name &&
        description == other.description && primaryImage == other.primaryImage &&
        secondaryImage == other.secondaryImage && extra == other.extra

    override fun hashCode(): Int = listOf(name, description, primaryImage, secondaryImage, extra).hashCode()

    companion object {
        /**
         * Writes the name and every optional element that differs from its default, at the
         * serializer's indices.
         */
        internal fun write(value: AppEntityResolver, output: CompositeEncoder, descriptor: SerialDescriptor) {
            val children = AppEntityResolverSerializer.childSerializers()
            @Suppress("UNCHECKED_CAST")
            fun <T> put(index: Int, v: T) =
                output.encodeSerializableElement(descriptor, index, children[index] as kotlinx.serialization.KSerializer<T>, v)
            put(0, value.name)
            if (value.description != null || output.shouldEncodeElementDefault(descriptor, 1)) put(1, value.description)
            if (value.primaryImage != ImageResolver.FromApp || output.shouldEncodeElementDefault(descriptor, 2)) put(2, value.primaryImage)
            if (value.secondaryImage != null || output.shouldEncodeElementDefault(descriptor, 3)) put(3, value.secondaryImage)
            if (value.extra != null || output.shouldEncodeElementDefault(descriptor, 4)) put(4, value.extra)
        }
    }
}
