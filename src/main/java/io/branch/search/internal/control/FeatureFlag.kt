@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package io.branch.search.internal.control

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.SerializationConstructorMarker

/**
 * One feature of the remote configuration, on or off by its [rule]. Read and written by
 * [FeatureFlagSerializer] (element 0: "rule").
 */
@Serializable(with = FeatureFlagSerializer::class)
internal class FeatureFlag(val rule: FeatureRule) {

    /** The serializer's constructor: bit 0 of [seen] tells that the rule was read; it is required. */
    @Suppress("UNUSED_PARAMETER")
    constructor(seen: Int, rule: FeatureRule?, marker: SerializationConstructorMarker?) : this(
        if (seen and 1 != 0 && rule != null) rule
        else throw MissingFieldException("rule", "io.branch.search.internal.control.FeatureFlag")
    )

    override fun equals(other: Any?): Boolean = other is FeatureFlag && rule == other.rule

    override fun hashCode(): Int = rule.hashCode()

    companion object {
        /** Writes the rule at index 0. */
        fun writeSelf(value: FeatureFlag, output: CompositeEncoder, descriptor: SerialDescriptor) {
            output.encodeSerializableElement(descriptor, 0, FeatureRule.serializer(), value.rule)
        }
    }
}
