package io.branch.search

import android.content.Context

/**
 * Makes one of the SDK's databases.
 */
internal interface DatabaseProvider<T> {
    fun createDatabase(context: Context): T
}
