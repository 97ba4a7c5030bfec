package io.branch.search

/**
 * When a bundle's ping statement runs: at once ([IMMEDIATE]) or later, as a deferred ping
 * ([DEFERRED]); a phase the SDK doesn't know is [UNKNOWN] and never runs.
 */
internal enum class PingPhase(val value: String) {
    IMMEDIATE("immediate"),
    DEFERRED("deferred"),
    UNKNOWN("");

    companion object {
        /** The phase named by the row's value, case aside. */
        fun fromValue(value: String): PingPhase =
            values().firstOrNull { it != UNKNOWN && it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
