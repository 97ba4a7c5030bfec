/*
 * Stores one of the built-in gadgets in the favorites table: NodeFactory maps the current token to
 * a gadget ID, GadgetFactory supplies its span, and the row filled by the inherited parse is
 * inserted with item type 5 before parsing continues.
 */
package com.miui.home.launcher.defaultlayout

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.miui.home.launcher.LauncherProvider
import com.miui.home.launcher.gadget.GadgetFactory

internal class GadgetNode : ItemNode() {
    fun addNoMtzGadget(db: SQLiteDatabase?, values: ContentValues, gadgetID: Int) {
        val spans = GadgetFactory.getNoMtzInfo(gadgetID)
        values.put("spanX", spans.spanX)
        values.put("spanY", spans.spanY)
        values.put("itemType", 5)
        values.put("appWidgetId", gadgetID)
        LauncherProvider.safelyInsertDatabase(db, "favorites", null, values)
    }

    override fun parse(context: DefaultContext) {
        super.parse(context)
        addNoMtzGadget(context.mDb, mValues!!, NodeFactory.obtainGadgetID(context.mCurrentToken))
        parseNext(context)
    }
}
