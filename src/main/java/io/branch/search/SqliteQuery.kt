/*
 * Runs a raw query with its argument bound, converts each row, skips rows converted to null and
 * combines the rest; the cursor is closed afterwards.
 */
package io.branch.search

import io.requery.android.database.sqlite.SQLiteDatabase

internal fun <T, R> SQLiteDatabase.queryAccumulate(
    query: String,
    argument: String?,
    binder: ParamBinder,
    accum: ResultParser<T, R>
): R = ArrayList<T>().apply {
    rawQuery(query, binder.bind(argument)).use {
        while (it.moveToNext()) {
            accum.convertCursor(it)?.let {
                add(it)
            }
        }
    }
}.let { accum.combineRows(it) }
