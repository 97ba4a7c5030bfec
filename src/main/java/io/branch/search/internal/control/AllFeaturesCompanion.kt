package io.branch.search.internal.control

import kotlinx.serialization.KSerializer

// Gives access to the serializer of AllFeatures.
internal class Companion {
    /**
     * Returns the shared AllFeaturesSerializer object for AllFeatures.
     */
    fun serializer(): KSerializer<AllFeatures> = AllFeaturesSerializer
}
