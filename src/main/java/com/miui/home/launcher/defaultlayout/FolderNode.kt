package com.miui.home.launcher.defaultlayout

import com.miui.home.launcher.LauncherProvider.DatabaseHelper

/**
 * A folder of one cell; the shortcut tags inside it go into it.
 */
internal class FolderNode : ItemNode() {
    override fun parse(context: DefaultContext) {
        super.parse(context)
        DatabaseHelper.addFolder(context.mDb, mValues!!, mTypedArray!!.getString(20), 2, 1, 1)
        parseNext(context)
    }
}
