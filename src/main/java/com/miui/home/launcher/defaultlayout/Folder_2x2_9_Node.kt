package com.miui.home.launcher.defaultlayout

import com.miui.home.launcher.LauncherProvider.DatabaseHelper

/**
 * A big folder of 2x2 cells whose preview shows nine icons.
 */
internal class Folder_2x2_9_Node : ItemNode() {
    override fun parse(context: DefaultContext) {
        super.parse(context)
        DatabaseHelper.addFolder(context.mDb, mValues!!, mTypedArray!!.getString(20), 21, 2, 2)
        parseNext(context)
    }
}
