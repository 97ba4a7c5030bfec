/*
 * Builds item records, removes them by id, and runs the two favorites queries that feed the layout
 * helper.
 */
package com.miui.home.launcher.upgradelayout

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class UpgradeShortcutsManager {

    /**
     * Stores only id, screenId, container and itemType.
     */
    fun createJsonObject(
        icon: Int, id: Int, screenId: Int, container: Int, type: Int, title: Int, onDesktop: Boolean
    ): JsonObject {
        val obj = JsonObject()
        obj.addProperty("id", id)
        obj.addProperty("screenId", screenId)
        obj.addProperty("container", container)
        obj.addProperty("itemType", type)
        return obj
    }

    fun removeItem(
        array: JsonArray, removeList: List<JsonElement>
    ) {
        array.removeAll { shortcut ->
            removeList.any { item ->
                item.asJsonObject["id"].asInt == shortcut.asJsonObject["id"].asInt
            }
        }
    }

    fun queryItem(db: SQLiteDatabase): Cursor? {
        // The join keeps only items whose screen is a row in screens. The screen ordering is what
        // updateAppsArray's grouping needs.
        return db.rawQuery(
            "SELECT a.screen, a.appWidgetId, a._id, a.container, a.itemType FROM favorites a INNER JOIN screens s ON a.screen = s._id ORDER BY screen ASC",
            null
        )
    }

    fun queryItemInFolder(db: SQLiteDatabase): Cursor? {
        // Selects rows with a positive container; removeEmptyFolder matches those containers
        // against folder ids.
        return db.rawQuery(
            "SELECT screen, appWidgetId, _id, container, itemType FROM favorites WHERE container > 0 ORDER BY screen ASC",
            null
        )
    }
}
