/*
 * Serializable sealed skeleton type whose Default variant pairs container resolvers with ad logic.
 */
package io.branch.search.internal.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed class UISkeletonResolver {
    /**
     * Serialized under the polymorphic type tag "Default".
     */
    @Serializable
    @SerialName("Default")
    data class Default(val containers: List<ContainerResolver>, val adLogic: AdLogic) :
        UISkeletonResolver()
}
