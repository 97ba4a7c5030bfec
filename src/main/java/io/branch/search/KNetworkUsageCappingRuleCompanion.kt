package io.branch.search

import android.text.TextUtils
import kotlinx.serialization.KSerializer

internal object KNetworkUsageCappingRuleCompanion {

    /**
     * Both lists pass through mapTokens, so the rule holds pipe-wrapped, mapped tokens, or null
     * for empty input.
     */
    fun create(
        days: Int,

        byteLimit: Long,

        // Channels, separated by pipe characters.
        channels: String?,

        // Connection types, separated by pipe characters.
        connectionTypes: String?
    ): KNetworkUsageCappingRule {
        return KNetworkUsageCappingRule(
            days = days,
            byteLimit = byteLimit,
            channels = mapTokens(KNetworkUsageCappingRule.channelMap(), channels),
            connectionTypes = mapTokens(KNetworkUsageCappingRule.connectionTypeMap(), connectionTypes)
        )
    }

    /**
     * Wraps every non-empty token in pipes, replacing it with its mapped value if one exists.
     * "a||b" with an empty map gives "|a|b|", a string of only pipes gives "|", and null or empty
     * gives null.
     */
    fun mapTokens(map: Map<String, String>, opuStr: String?): String? {
        if (TextUtils.isEmpty(opuStr)) {
            return null
        }

        // Split the string by the "|" character.
        val tokens = opuStr!!.split("|")
        val builder = StringBuilder()

        // For each token, find the mapped token and if a matching token exists in the map then
        // add that to the builder. Else add as is.
        for (token in tokens) {
            if (!TextUtils.isEmpty(token)) {
                builder.append("|")
                builder.append(if (map.containsKey(token)) map[token] else token)
            }
        }
        // The trailing pipe closes the last token, so any result with tokens both starts and ends
        // with a pipe.
        builder.append("|")

        return builder.toString()
    }

    /**
     * @return true if the rule applies to the supplied request parameters
     */
    fun matchesRequest(
        requestChannel: String,
        connectionType: String?,
        rule: KNetworkUsageCappingRule
    ): Boolean {
        // A null or "||" list matches every channel. Otherwise, searching for "|a|" keeps channel
        // "a" from matching inside "ab".
        val matchesChannel = rule.channels == null ||
            rule.channels == "||" || // empty marker
            rule.channels.contains("|" + requestChannel + "|")

        // A request with a null connection type matches every rule.
        val matchesConnectionType = rule.connectionTypes == null ||
            connectionType == null ||
            rule.connectionTypes == "||" || // empty marker
            rule.connectionTypes.contains("|" + connectionType + "|")

        return matchesChannel && matchesConnectionType
    }

    fun serializer(): KSerializer<KNetworkUsageCappingRule> = KNetworkUsageCappingRuleSerializer

    /**
     * Null tokens are joined as the text "null".
     */
    fun joinWithPipes(vararg tokens: Any?): String {
        return tokens.joinToString("|")
    }
}
