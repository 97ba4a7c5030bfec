/*
 * Handles a folder token of the default layout: the inherited parse runs first, then addFolder
 * reads a locale string from the current typed array and hands it, with the row values and fixed
 * numbers, to DatabaseHelper.addFolder, and parseNext continues.
 */
package com.miui.home.launcher.defaultlayout

import android.content.ContentValues
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase

import com.miui.home.launcher.LauncherProvider.DatabaseHelper

internal class Folder_2x2_4_Node : ItemNode() {
    private fun addFolder(
        db: SQLiteDatabase?,
        values: ContentValues,
        localeTypedArray: TypedArray
    ) {
        val localeString = localeTypedArray.getString(20)
        DatabaseHelper.addFolder(
            db, values, localeString,
            21, 2, 2
        )
    }

    override fun parse(context: DefaultContext) {
        super.parse(context)
        addFolder(context.mDb, mValues!!, mTypedArray!!)
        parseNext(context)
    }
}
