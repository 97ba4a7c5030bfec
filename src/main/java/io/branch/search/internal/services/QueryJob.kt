/*
 * Loads every scheduled query into memory and splits the list into groups, where a query with no
 * transaction group forms a group of its own. For each group it runs the should-execute-now
 * checks, hands the remaining queries to a QueryExecutor and the collected records to a
 * RecordWriter. The Ref boxes carry the last query id and the records between them and this loop.
 * A failing group writes one error record and the next group still runs, while a failure outside a
 * group stops the loop.
 */
package io.branch.search.internal.services

import android.app.job.JobParameters
import android.app.job.JobService
import io.branch.search.BranchLogger
import io.branch.search.BranchSearch2
import io.branch.search.JobQueue
import io.branch.search.QueryBatch
import io.branch.search.QueryExecutor
import io.branch.search.RecordWriter
import io.branch.search.ScheduledQueries
import io.branch.search.ScheduledQuery
import io.branch.search.ScheduledQueryExecutionRecord
import io.branch.search.ScheduledQueryRunner
import io.branch.search.VariableResolver
import io.requery.android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref

/**
 * Runs the scheduled queries of the SDK's raw SQL database ([ScheduledQueries.scheduledQuery]
 * order), one transaction group at a time: a query whose should-execute-now query gives no
 * truthy first value is skipped; the group's runs are recorded in scheduled_query_executions, and
 * a group that fails records its failing query's error instead. Ends the job without a
 * reschedule.
 */
internal class QueryJob(
    jobService: JobService,
    branchSearch: BranchSearch2,
    jobParameters: JobParameters
) {
    init {
        val context = branchSearch.applicationContext
        val db = SQLiteDatabase(BranchSearch2.openRawSqlDatabase(context, BranchSearch2.RAW_SQL_DATABASE))
        val runner = ScheduledQueryRunner(JobQueue(context))
        try {
            // groupBy keeps the order in which keys first appear. A query with no group gets its
            // negated id as key: query 7 with no group gets key -7 and runs alone, while two
            // queries with group 3 share key 3.
            scheduledQueries(db).groupBy { it.transaction_group_id ?: -it.query_id }.values.forEach { group ->
                val lastQueryId = Ref.IntRef()
                // A fresh list for each group, so no group's records are written with another's.
                val records = Ref.ObjectRef<MutableList<ScheduledQueryExecutionRecord>?>()
                records.element = ArrayList()
                try {
                    QueryExecutor(runner, QueryBatch(group.filter { shouldExecuteNow(db, it) }), lastQueryId, records)(db)
                    RecordWriter(runner, records)(db)
                } catch (e: RuntimeException) {
                    // lastQueryId starts at 0, so a failure before any id is stored, such as one
                    // in a should-execute-now check, records query id 0. An exception thrown here
                    // leaves the group loop for the outer catch.
                    runner.writeRecord(db, ScheduledQueryExecutionRecord(lastQueryId.element, System.currentTimeMillis(), e.toString()))
                }
            }
        } catch (e: RuntimeException) {
            BranchLogger.logException("QueryJob", e)
        } finally {
            // Runs whether the loop finished or failed, so the database is closed even after an
            // error.
            jobService.jobFinished(jobParameters, false)
            db.close()
        }
    }

    /**
     * A missing column makes getColumnIndexOrThrow throw, which the outer catch logs before any
     * group runs. A SQL NULL group id becomes null, and any nonzero uses_cursor reads as true.
     */
    private fun scheduledQueries(db: SQLiteDatabase): List<ScheduledQuery> =
        db.rawQuery(ScheduledQueries.scheduledQuery, null).use { c ->
            val queries = ArrayList<ScheduledQuery>()
            while (c.moveToNext()) {
                queries.add(
                    ScheduledQuery(
                        query_id = c.getInt(c.getColumnIndexOrThrow("query_id")),
                        query = c.getString(c.getColumnIndexOrThrow("query")),
                        bindings = c.getString(c.getColumnIndexOrThrow("bindings")),
                        should_execute_now_query = c.getString(c.getColumnIndexOrThrow("should_execute_now_query")),
                        should_execute_now_query_bindings = c.getString(c.getColumnIndexOrThrow("should_execute_now_query_bindings")),
                        weight = c.getInt(c.getColumnIndexOrThrow("weight")),
                        transaction_group_id = c.getColumnIndexOrThrow("transaction_group_id").let { if (c.isNull(it)) null else c.getInt(it) },
                        uses_cursor = c.getInt(c.getColumnIndexOrThrow("uses_cursor")) != 0
                    )
                )
            }
            queries
        }

    /** True when the query's should-execute-now query gives a first value that is not 0. */
    private fun shouldExecuteNow(db: SQLiteDatabase, query: ScheduledQuery): Boolean =
        db.rawQuery(query.should_execute_now_query, VariableResolver.Default().bind(query.should_execute_now_query_bindings)).use {
            // An empty result or a NULL first value counts as false, so a check such as SELECT
            // NULL skips the query.
            it.moveToFirst() && !it.isNull(0) && it.getLong(0) != 0L
        }
}
