package io.branch.search

/** The query hints last found on the device, as each [LocalQueryHintLoader] publishes them. */
internal object LocalQueryHints {
    /** The last published hints; null before any, or when the last request ended in an error. */
    @Volatile
    var hints: List<BranchQueryHint>? = null
        private set

    fun publish(result: QueryResult<List<BranchQueryHint>>) {
        hints = result.value
    }
}
