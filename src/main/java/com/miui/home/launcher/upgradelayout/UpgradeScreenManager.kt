/*
 * Builds per-screen summary records, moves items from the first screen to the third in the
 * favorites table, and lowers screen item counts when folders are dropped. fillItemToLastScreen
 * places moved items using a cell counter held in the companion object, so placement continues
 * across calls.
 */
package com.miui.home.launcher.upgradelayout

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class UpgradeScreenManager {

    /**
     * Stores only appCount, screenId and hasWidgetOrBigFolder.
     */
    fun createJsonObject(
        size: Int,
        type: Int,
        id: Int,
        rank: Int,
        lock: Int,
        lockType: Int,
        hasEmbeddedWidgetOrFolder: Boolean
    ): JsonObject {
        val obj = JsonObject()
        obj.addProperty("appCount", size)
        obj.addProperty("screenId", id)
        obj.addProperty(
            "hasWidgetOrBigFolder",
            hasEmbeddedWidgetOrFolder
        )
        return obj
    }

    fun fillItemToLastScreen(
        screens: JsonArray, apps: JsonArray, db: SQLiteDatabase
    ) {

        var id = 0

        val screenValue = ContentValues()

        // Assumes at least three summaries, in the order they were built.
        val firstScreenId = screens[0].asJsonObject["screenId"].asInt

        val lastScreenId = screens[2].asJsonObject["screenId"].asInt

        //find first screen apps and move those to the last screen
        for (i in apps) {
            val appScreenId = i.asJsonObject["screenId"].asInt
            if (appScreenId == firstScreenId) {
                id = i.asJsonObject["id"].asInt
                screenValue.put("screen", lastScreenId)
                screenValue.put("cellX", FILL_CELL_X)
                screenValue.put("cellY", FILL_CELL_Y)

                // Fills four columns per row and then wraps. Starting at (0,4), the fourth item
                // lands at (3,4) and the fifth at (0,5).
                if (FILL_CELL_X < 3) {
                    FILL_CELL_X += 1
                } else {
                    FILL_CELL_X = 0
                    FILL_CELL_Y += 1
                }

                // screenValue is reused, but each pass overwrites all three keys before this
                // update.
                db.update(
                    "favorites",
                    screenValue,
                    "_id=?",
                    arrayOf(id.toString())
                )
            }
        }
    }

    /**
     * Takes the removed items off the appCount of the screen each sits on; the screens stay.
     */
    fun removeItem(array: JsonArray, removeList: List<JsonElement>) {
        for (screen in array) {
            val obj = screen.asJsonObject
            val removed = removeList.count { item ->
                item.asJsonObject["screenId"].asInt == obj["screenId"].asInt
            }
            // A screen with appCount 5 and two removed folders on it ends at 3.
            obj.addProperty("appCount", obj["appCount"].asInt - removed)
        }
    }

    companion object {
        /**
         * These counters are shared by all instances and never reset by the shown code.
         */
        private var FILL_CELL_X = 0
        private var FILL_CELL_Y = 4
    }
}
