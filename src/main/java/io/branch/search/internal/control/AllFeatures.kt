package io.branch.search.internal.control

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The features of the remote configuration, each flag under its feature's name.
 */
@Serializable
internal data class AllFeatures(val flags: Map<String, FeatureFlag> = emptyMap())

/** What [Companion.serializer] hands out. */
internal val AllFeaturesSerializer: KSerializer<AllFeatures> = AllFeatures.serializer()
