/*
 * Reads and writes FeatureFlag with kotlinx.serialization as a structure with one required
 * element, "rule". The sealed-class serializer picks which FeatureRule subclass that element
 * holds. Decoding records in a bitmask whether the rule was present and passes the mask, with the
 * rule, to FeatureFlag's constructor. Encoding hands field writing to FeatureFlag.writeSelf
 * between the start and end of the structure. The file-level suppressions allow use of the
 * library's internal serializer types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package io.branch.search.internal.control

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object FeatureFlagSerializer : GeneratedSerializer<FeatureFlag> {
    @Suppress("MemberVisibilityCanBePrivate")
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.branch.search.internal.control.FeatureFlag", this, 1).apply {
            addElement("rule", isOptional = false)
        }

    // Builds the polymorphic serializer for the sealed FeatureRule hierarchy.
    @Suppress("RemoveExplicitTypeArguments")
    private fun ruleSerializer() = SealedClassSerializer<FeatureRule>(
        "io.branch.search.internal.control.FeatureRule",
        FeatureRule::class,
        subclasses = arrayOf(
            FeatureRule.TrackingStatus::class,
            FeatureRule.Constant::class,
            FeatureRule.Or::class,
            FeatureRule.And::class,
            FeatureRule.Not::class
        ),
        subclassSerializers = arrayOf(
            FeatureRuleTrackingStatusSerializer,
            FeatureRuleConstantSerializer,
            FeatureRuleOrSerializer,
            FeatureRuleAndSerializer,
            FeatureRuleNotSerializer
        )
    )

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ruleSerializer())

    override fun deserialize(decoder: Decoder): FeatureFlag {
        val dec = decoder.beginStructure(descriptor)
        var bitMask0: Int
        var local0: FeatureRule?
        when {
            // When the format decodes elements in order without indexes, the single element is
            // read directly and all mask bits are set to mark it present.
            dec.decodeSequentially() -> {
                local0 = dec.decodeSerializableElement(descriptor, 0, ruleSerializer())
                bitMask0 = Integer.MAX_VALUE
            }
            else -> {
                // Otherwise indexes arrive one at a time; bit 1 records that "rule" was seen, and
                // any earlier value is passed back to the decoder.
                bitMask0 = 0
                local0 = null
                loop@ while (true) {
                    val index = dec.decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            local0 = dec.decodeSerializableElement(descriptor, 0, ruleSerializer(), local0)
                            bitMask0 = bitMask0 or 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        dec.endStructure(descriptor)

        // With "rule" absent, for example input {}, the mask stays 0 and the rule is null, giving
        // FeatureFlag(0, null, null).
        return FeatureFlag(bitMask0, local0, null)
    }

    override fun serialize(encoder: Encoder, value: FeatureFlag) {
        val enc = encoder.beginStructure(descriptor)
        FeatureFlag.writeSelf(value, enc, descriptor)
        enc.endStructure(descriptor)
    }
}
