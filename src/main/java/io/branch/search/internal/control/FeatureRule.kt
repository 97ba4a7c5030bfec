package io.branch.search.internal.control

import io.branch.search.BranchConfiguration
import kotlinx.serialization.Serializable

/**
 * When a feature of the remote configuration is on: a fixed answer, the user's tracking status,
 * or rules joined by or / and / not. Read by [FeatureFlagSerializer] through the serializers
 * named below.
 */
@Serializable
internal sealed class FeatureRule {

    /** On while the user's tracking status is [status]. */
    @Serializable
    data class TrackingStatus(val status: BranchConfiguration.BranchTrackingStatus) : FeatureRule()

    /** Always [value]. */
    @Serializable
    data class Constant(val value: Boolean) : FeatureRule()

    /** On when any of [rules] is. */
    @Serializable
    data class Or(val rules: List<FeatureRule>) : FeatureRule()

    /** On when all of [rules] are. */
    @Serializable
    data class And(val rules: List<FeatureRule>) : FeatureRule()

    /** On when [rule] is off. */
    @Serializable
    data class Not(val rule: FeatureRule) : FeatureRule()
}

/** The serializers of the rule kinds, in the order the sealed serializer lists them. */
internal val FeatureRuleTrackingStatusSerializer = FeatureRule.TrackingStatus.serializer()
internal val FeatureRuleConstantSerializer = FeatureRule.Constant.serializer()
internal val FeatureRuleOrSerializer = FeatureRule.Or.serializer()
internal val FeatureRuleAndSerializer = FeatureRule.And.serializer()
internal val FeatureRuleNotSerializer = FeatureRule.Not.serializer()
