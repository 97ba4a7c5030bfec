/*
 * Runs a batch of scheduled queries against a database in batch order: cursor queries turn each
 * result row into a queued aggregate-analytics job, others run as plain SQL. Progress is reported
 * through shared refs the caller also holds.
 */
package io.branch.search

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import kotlin.random.Random

/**
 * Runs every query of the batch: cursor queries enqueue a job per result row, the others are
 * executed directly. Each run is added to [records].
 */
internal class QueryExecutor(
    val runner: ScheduledQueryRunner,
    val queryBatch: QueryBatch,
    val lastQueryId: Ref.IntRef,
    val records: Ref.ObjectRef<MutableList<ScheduledQueryExecutionRecord>?>
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        queryBatch.queries().forEach {
            // Set before the query runs, so if it throws, lastQueryId still names the failing
            // query.
            lastQueryId.element = it.query_id
            if (it.uses_cursor) {
                db.queryAccumulate(
                    sql = it.query,
                    args = it.bindings,
                    variableResolver = VariableResolver.Default(),
                    mapper = WorkPingMapper(it.query_id)
                ).forEach {
                    runner.jobQueue.enqueue(
                        ScheduledJob.AggregateAnalytics(
                            jobId = Random(System.currentTimeMillis()).nextInt(),
                            payload = it
                        )
                    )
                }
            } else {
                db.execSQL(
                    it.query,
                    VariableResolver.Default().bind(it.bindings)
                )
            }
            // A record is added only after the query finishes without throwing, with a null error;
            // records must be non-null before invoke.
            records.element!!.add(
                ScheduledQueryExecutionRecord(
                    query_id = it.query_id,
                    error = null,
                    timestamp = System.currentTimeMillis()
                )
            )
        }
    }
}
