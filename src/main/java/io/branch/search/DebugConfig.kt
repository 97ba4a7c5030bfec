package io.branch.search

/**
 * Whether the SDK logs its debugging details (timings, whole exception messages); off unless the
 * app switches it on.
 */
class DebugConfig {
    @Volatile
    var isDebug: Boolean = false

    fun isDebugEnabled(): Boolean = isDebug

    companion object {
        @JvmField
        val shared = DebugConfig()

        val instance: DebugConfig
            get() = shared
    }
}
