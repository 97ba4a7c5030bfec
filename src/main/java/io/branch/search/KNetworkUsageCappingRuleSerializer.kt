/*
 * A hand-written kotlinx serializer for KNetworkUsageCappingRule that maps its four fields to the
 * serial names days, byte_limit, channels and connection_types. Decoding accepts formats that read
 * sequentially as well as those that report element indices. Encoding hands element writing to the
 * rule's writeSelf between beginStructure and endStructure. The file-level suppression lets the
 * code reference the library's internal serializer classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.branch.search

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
internal object KNetworkUsageCappingRuleSerializer : GeneratedSerializer<KNetworkUsageCappingRule> {
    /**
     * Element order fixes indices 0 to 3, which deserialize and childSerializers depend on. All
     * four elements are added as not optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.branch.search.KNetworkUsageCappingRule", this, 4).apply {
            addElement("days", false)
            addElement("byte_limit", false)
            addElement("channels", false)
            addElement("connection_types", false)
        }

    /**
     * Entries follow the descriptor indices, and both string elements are nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            IntSerializer,
            LongSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): KNetworkUsageCappingRule {
        val dec = decoder.beginStructure(descriptor)
        var days = 0
        var byteLimit: Long = 0
        var channels: String? = null
        var connectionTypes: String? = null
        // When the format decodes sequentially, each element is read in index order without asking
        // for indices.
        if (dec.decodeSequentially()) { // sequential decoding protocol
            days = dec.decodeIntElement(descriptor, 0)
            byteLimit = dec.decodeLongElement(descriptor, 1)
            channels = dec.decodeNullableSerializableElement(
                descriptor, 2,
                StringSerializer, channels
            )
            connectionTypes = dec.decodeNullableSerializableElement(
                descriptor, 3,
                StringSerializer, connectionTypes
            )
        } else {
            // Otherwise each index returned decodes one field until DECODE_DONE. A field that
            // never appears keeps its default of 0 or null, and an index beyond 3 throws
            // UnknownFieldException.
            loop@ while (true) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> days = dec.decodeIntElement(descriptor, 0)
                    1 -> byteLimit = dec.decodeLongElement(descriptor, 1)
                    2 -> channels = dec.decodeNullableSerializableElement(
                        descriptor, 2,
                        StringSerializer, channels
                    )
                    3 -> connectionTypes = dec.decodeNullableSerializableElement(
                        descriptor, 3,
                        StringSerializer, connectionTypes
                    )
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed only after all elements have been read, and the rule is then
        // built from the collected values.
        dec.endStructure(descriptor)
        return KNetworkUsageCappingRule(days, byteLimit, channels, connectionTypes)
    }

    override fun serialize(encoder: Encoder, value: KNetworkUsageCappingRule) {
        val output = encoder.beginStructure(descriptor)
        // writeSelf must write elements against these same descriptor indices for deserialize to
        // read them back.
        KNetworkUsageCappingRule.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
