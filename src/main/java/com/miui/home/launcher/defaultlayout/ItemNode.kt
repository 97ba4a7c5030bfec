package com.miui.home.launcher.defaultlayout

import android.content.ContentValues

/**
 * A tag that becomes a row of the favorites table. Its values get a new id and the place the tag
 * gives (container, screen, cell and span); a tag inside a folder's tag goes into that folder.
 */
internal open class ItemNode : Node() {
    var mValues: ContentValues? = null

    override fun parse(context: DefaultContext) {
        val a = context.getCurrentTypedArray()
        mTypedArray = a
        val values = ContentValues()
        val id = context.generateNewItemId()
        values.put("_id", id)
        val holder = context.getHolderId()
        values.put("container", if (holder != -1L) holder else a.getInt(0, -100).toLong())
        // an item in a folder sits on no screen; its cellX is its place there (FolderInfo.add)
        values.put("screen", if (holder != -1L) -1 else a.getInt(2, 0))
        values.put("cellX", a.getInt(3, 0))
        values.put("cellY", a.getInt(4, 0))
        values.put("spanX", a.getInt(5, 1))
        values.put("spanY", a.getInt(6, 1))
        mValues = values
        context.setCurrentItemId(id)
    }
}
