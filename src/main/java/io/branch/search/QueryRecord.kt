package io.branch.search

/**
 * One ping statement of a bundle's setup/teardown rows: its [phase], its [position] among them,
 * its SQL and the bindings it names; with [doUseRepeater] it runs once per bound row.
 */
internal data class QueryRecord(
    val phase: PingPhase,
    val position: Int,
    val query: String,
    val binds: String,
    val doUseRepeater: Boolean
) {
    /** The statement with its bindings' values resolved by the binder. */
    fun bind(binder: ParamBinder): PingRecord = PingRecord(query, binder.bind(binds), doUseRepeater)
}
