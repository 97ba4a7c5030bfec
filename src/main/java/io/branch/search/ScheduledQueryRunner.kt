package io.branch.search

import android.content.ContentValues
import io.requery.android.database.sqlite.SQLiteDatabase

/**
 * Runs the raw SQL database's scheduled queries ([ScheduledQueries]): the jobs they produce go to
 * the [jobQueue], and each run is recorded in scheduled_query_executions, whose columns are the
 * record's fields.
 */
internal class ScheduledQueryRunner(val jobQueue: JobQueue) {

    /** Writes one run's record; a record of the same query and time replaces the older one. */
    fun writeRecord(db: SQLiteDatabase, record: ScheduledQueryExecutionRecord) {
        val values = ContentValues().apply {
            put("query_id", record.query_id)
            put("timestamp", record.timestamp)
            put("error", record.error)
        }
        db.insertWithOnConflict("scheduled_query_executions", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
