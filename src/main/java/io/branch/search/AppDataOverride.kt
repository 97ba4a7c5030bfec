package io.branch.search

/**
 * Contains metadata for apps that are to be overridden.
 */
class AppDataOverride {
    /**
     * The overriding label for the app.
     */
    var label: String? = null
        private set

    /**
     * Two overrides are equal when their labels match, including both null; hashCode follows the
     * same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is AppDataOverride) {
            if (label == other.label) return true
        }
        return false
    }

    override fun hashCode(): Int = label?.hashCode() ?: 0

    override fun toString(): String = "AppDataOverride(label=$label)"
}
