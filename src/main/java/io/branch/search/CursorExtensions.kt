/*
 * Extension helpers that read Cursor columns by name or by index, and treat a missing column,
 * where the index is -1, in one of two ways. The plain name getters resolve the index through
 * checkColumnIndex and throw IllegalStateException. The opt and default variants return the
 * supplied default instead. Most name-based opt functions only look up the index and delegate to
 * their index overloads, so the absent-column rule lives in one place.
 */
package io.branch.search

import android.database.Cursor

/**
 * Like [Cursor.getColumnIndexOrThrow], but throws an IllegalStateException naming the missing column
 */
internal fun Cursor.checkColumnIndex(name: String): Int {
    return getColumnIndex(name).also {
        if (it == -1) throw IllegalStateException("Unknown column '$name'")
    }
}

internal fun Cursor.getLong(column: String, default: Long): Long {
    val index = getColumnIndex(column)
    // Unlike optLong, a NULL cell is not mapped to default here, because only a missing column is
    // checked.
    return if (index != -1) getLong(index) else default
}

internal fun Cursor.optIntBoolean(index: Int, default: Boolean?): Boolean? {
    // Any stored value other than 1, including 0 or 2, reads as false. A NULL cell goes through
    // getInt rather than to default.
    return if (index == -1) default else (getInt(index) == 1)
}

internal fun Cursor.optIntBoolean(columnName: String, default: Boolean? = null): Boolean? {
    return optIntBoolean(getColumnIndex(columnName), default)
}

internal fun Cursor.optInt(index: Int, default: Int?): Int? {
    return if (index == -1) default else getInt(index)
}

internal fun Cursor.optInt(columnName: String, default: Int? = null): Int? {
    return optInt(getColumnIndex(columnName), default)
}

internal fun Cursor.optString(index: Int, default: String?): String? {
    if (index == -1) return default
    // An empty or NULL value also falls back, so optString(index, "x") on a cell holding "" gives
    // "x".
    return getString(index).takeIf { !it.isNullOrEmpty() }
        ?: default
}

internal fun Cursor.getString(column: String, fallback: String): String {
    val index = getColumnIndex(column)
    // takeIf keeps fallback only when the column is absent. Otherwise the cell's own string is
    // returned, even if it is empty.
    return fallback.takeIf { index == -1 } ?: getString(index)
}

internal fun Cursor.optString(columnName: String, default: String? = null): String? {
    return optString(getColumnIndex(columnName), default)
}

internal fun Cursor.getFloat(column: String): Float {
    return getFloat(checkColumnIndex(column))
}

internal fun Cursor.getInt(column: String): Int {
    return getInt(checkColumnIndex(column))
}

internal fun Cursor.getLong(column: String): Long {
    return getLong(checkColumnIndex(column))
}

internal fun Cursor.getString(column: String): String {
    return getString(checkColumnIndex(column))
}

/**
 * The column's string; an absent column, NULL or empty value gives "".
 */
internal fun Cursor.getStringOrEmpty(column: String): String {
    return optString(column) ?: ""
}

/**
 * The column's string; an absent column, NULL or empty value gives the default.
 */
internal fun Cursor.getStringOrNull(column: String, default: String): String {
    return optString(column) ?: default
}

/**
 * The column's long; an absent column or NULL value gives the default.
 */
internal fun Cursor.optLong(columnName: String, default: Long): Long {
    val index = getColumnIndex(columnName)
    return if (index == -1 || isNull(index)) default else getLong(index)
}
