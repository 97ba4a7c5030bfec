package io.branch.search.internal.ui

import kotlinx.serialization.Serializable

/**
 * Represents the logic of an advertisement, and how it actually links to the organic
 * results in the page.
 */
@Serializable
internal sealed class AdLogic {
    abstract val resolver: LinkEntityResolver

    /**
     * A Static ad with no awareness of the organic results (which might not even
     * be available yet).
     */
    @Serializable
    data class Static(override val resolver: LinkEntityResolver) : AdLogic()

    /**
     * An ad placed relative to the organic results, at the specified [toRank].
     *
     * @property toRank the rank to display this ad at.
     */
    @Serializable
    data class DingBasedOnOrganic(
        val toRank: Int = 0,
        override val resolver: LinkEntityResolver
    ) : AdLogic()

    /**
     * Two ads are equal only when they share a subtype and an equal resolver. DingBasedOnOrganic
     * also compares toRank.
     */
    override fun equals(other: Any?): Boolean {
        /**
         * Anything that is not an AdLogic, including null, is never equal.
         */
        if (other !is AdLogic) return false

        if (this is Static) {
            return other is Static && resolver == other.resolver
        }

        if (this is DingBasedOnOrganic) {
            return other is DingBasedOnOrganic && resolver == other.resolver &&
                toRank == other.toRank
        }

        return false
    }
}
