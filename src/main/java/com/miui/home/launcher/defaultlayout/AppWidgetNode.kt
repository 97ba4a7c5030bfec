package com.miui.home.launcher.defaultlayout

import com.miui.home.launcher.LauncherProvider

/**
 * An app widget of the package and class the tag names; it gets its widget id when it is bound.
 */
internal class AppWidgetNode : ItemNode() {
    override fun parse(context: DefaultContext) {
        super.parse(context)
        val values = mValues!!
        values.put("intent", "#Intent;component=" + mTypedArray!!.getString(12) + "/" + mTypedArray!!.getString(1) + ";end")
        values.put("itemType", 4)
        values.put("appWidgetId", -1)
        LauncherProvider.safelyInsertDatabase(context.mDb, "favorites", null, values)
        parseNext(context)
    }
}
