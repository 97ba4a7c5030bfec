/*
 * Wraps a Context to give its files directory and to test whether a package is installed.
 */
package io.branch.search

import android.content.Context
import android.content.pm.PackageManager
import java.io.File

internal class AppContextHelper(private val context: Context) {
    val filesDirectory: File get() = context.filesDir

    fun isPackageInstalled(packageName: String): Boolean {
        return try {
            // Only a thrown NameNotFoundException yields false; any other exception propagates to
            // the caller.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            // there is no such package
            false
        }
    }
}
