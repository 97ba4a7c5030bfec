package com.miui.home.launcher.defaultlayout

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * Reads a default layout resource into the favorites table, a node for each tag.
 */
object DefaultLayoutParser {
    @JvmStatic
    fun parse(context: Context, db: SQLiteDatabase, layoutId: Int) {
        val layout = DefaultContext(context, db, context.resources.getXml(layoutId))
        try {
            if (layout.moveToNextToken()) {
                NodeFactory.getNode(layout.mCurrentToken)?.parse(layout)
            }
        } finally {
            NodeFactory.destroy()
        }
    }
}
