/*
 * Adds an app shortcut for a favorite token: after the inherited parse, the current typed array
 * supplies the package and class names and a service-provider flag, which go to
 * DatabaseHelper.addAppShortcut with a launcher-category ACTION_MAIN intent and the row values.
 */
package com.miui.home.launcher.defaultlayout

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase

import com.miui.home.launcher.LauncherProvider.DatabaseHelper

internal class ShortcutNode : ItemNode() {
    private fun addAppShortcut(
        db: SQLiteDatabase?,
        values: ContentValues?,
        localeTypedArray: TypedArray?,
        packageManager: PackageManager?
    ) {
        // The intent holds only the action and category; the app is named separately through
        // packageName and className.
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)

        var packageName: String? = null
        var className: String? = null
        var isServiceProvider = false
        if (localeTypedArray != null) {
            packageName = localeTypedArray.getString(12)
        } else {
            packageName = intent.component!!.packageName
        }
        if (localeTypedArray != null) {
            className = localeTypedArray.getString(1)
        } else {
            className = intent.component!!.className
        }
        // The flag stays false when the array is null or that attribute is not set.
        if (localeTypedArray != null && localeTypedArray.getBoolean(16, false)) {
            isServiceProvider = true
        }
        DatabaseHelper.addAppShortcut(
            db, values, packageManager, intent,
            packageName, className, isServiceProvider
        )
    }

    override fun parse(context: DefaultContext) {
        super.parse(context)
        mTypedArray = context.getCurrentTypedArray()
        addAppShortcut(context.mDb, mValues, mTypedArray, context.mPackageManager)
        parseNext(context)
    }
}
