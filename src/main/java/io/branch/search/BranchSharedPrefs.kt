package io.branch.search

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's preference files, one per purpose, named "branch_" and the purpose.
 */
internal object BranchSharedPrefs {
    enum class Files {
        remote_config,
        analytics,
        glide_cache
    }

    fun get(context: Context, file: Files): SharedPreferences =
        context.getSharedPreferences("branch_" + file.name, Context.MODE_PRIVATE)

    @JvmStatic
    fun getPreferences(context: Context, file: Files): SharedPreferences = get(context, file)
}
