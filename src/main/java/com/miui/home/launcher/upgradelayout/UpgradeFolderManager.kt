/*
 * Builds JSON records for folders and removes folder records from a JSON array by matching their
 * "id" values.
 */
package com.miui.home.launcher.upgradelayout

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class UpgradeFolderManager {

    /**
     * Stores only id, screenId and index, where index is the folder's position in reading order.
     */
    fun createJsonObject(
        container: Int,
        id: Int,
        screenId: Int,
        cellX: Int,
        cellY: Int,
        index: Int,
        hasDB: Boolean
    ): JsonObject {
        val obj = JsonObject()
        obj.addProperty("id", id)
        obj.addProperty("screenId", screenId)
        obj.addProperty("index", index)
        return obj
    }

    /**
     * Drops every element whose "id" equals the "id" of an element in removeList.
     */
    fun removeItem(array: JsonArray, removeList: List<JsonElement>) {
        array.removeAll { folders ->

            removeList.any { item ->
                item.asJsonObject["id"].asInt == folders.asJsonObject["id"].asInt
            }
        }
    }
}
