package io.branch.search

import io.requery.android.database.sqlite.SQLiteDatabase

/**
 * [queryAccumulate] as a scheduled query names its parts: the SQL, its bindings, the resolver
 * of the names they list, and the mapper of its rows.
 */
internal fun <T, R> SQLiteDatabase.queryAccumulate(
    sql: String,
    args: String?,
    variableResolver: VariableResolver,
    mapper: ResultParser<T, R>
): R = queryAccumulate(query = sql, argument = args, binder = variableResolver as ParamBinder, accum = mapper)
