/*
 * Writes each collected execution record to the database through the runner, as a database
 * callback.
 */
package io.branch.search

import io.requery.android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref

internal class RecordWriter(
    val runner: ScheduledQueryRunner,
    val records: Ref.ObjectRef<MutableList<ScheduledQueryExecutionRecord>?>
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        // write record to the database
        records.element!!.forEach {
            // Records must be set before invoke.
            runner.writeRecord(db, it)
        }
    }
}
