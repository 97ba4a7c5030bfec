package io.branch.search

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.builtins.serializer

/**
 * A cap on the data the SDK may use: at most [byteLimit] bytes over the last [days] days, for
 * requests of the pipe-wrapped [channels] and [connectionTypes] (null: every one). Built by
 * [KNetworkUsageCappingRuleCompanion.create] and read from the remote configuration through
 * [KNetworkUsageCappingRuleSerializer].
 */
@Serializable(with = KNetworkUsageCappingRuleSerializer::class)
internal data class KNetworkUsageCappingRule(
    val days: Int,
    val byteLimit: Long,
    val channels: String?,
    val connectionTypes: String?
) {
    companion object {
        /**
         * Channel names the configuration may write under another name, mapped to the name the
         * SDK records usage under. The SDK renames none, so tokens stay as written.
         */
        fun channelMap(): Map<String, String> = emptyMap()

        /** The same for connection types. */
        fun connectionTypeMap(): Map<String, String> = emptyMap()

        /** Writes the four elements at the serializer's descriptor indices 0 to 3. */
        fun writeSelf(value: KNetworkUsageCappingRule, output: CompositeEncoder, descriptor: SerialDescriptor) {
            output.encodeIntElement(descriptor, 0, value.days)
            output.encodeLongElement(descriptor, 1, value.byteLimit)
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.channels)
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.connectionTypes)
        }
    }
}
