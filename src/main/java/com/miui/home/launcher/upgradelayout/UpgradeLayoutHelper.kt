/*
 * Reads launcher items from a SQLite database into JSON arrays and, when the layout qualifies,
 * moves the first screen's items onto the third screen. updateRealScreen runs the steps in a fixed
 * order. init gives fresh arrays and managers. updateScreensData fills the arrays from two queries
 * and drops empty folders. isNeedMoveItems checks the per-screen summaries, and
 * fillItemToLastScreen writes new positions back. The arrays are shared class state, so each step
 * reads what the one before it left.
 */
package com.miui.home.launcher.upgradelayout

import android.annotation.SuppressLint
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonElement

class UpgradeLayoutHelper {

    private lateinit var mFolderApps: JsonArray
    private lateinit var mShortcuts: JsonArray
    private lateinit var mScreens: JsonArray
    private lateinit var mFolders: JsonArray
    private lateinit var shortcutsManager: UpgradeShortcutsManager
    private lateinit var screenManager: UpgradeScreenManager
    private lateinit var folderManager: UpgradeFolderManager

    companion object

    fun updateRealScreen(
        db: SQLiteDatabase
    ) {

        // Has to run first: the lateinit fields are unset before it, and it also discards arrays
        // left from an earlier call.
        init()

        updateScreensData(
            db
        )

        // Runs after empty folders were removed, so the appCount values it reads no longer include
        // them.
        val needMoveApps = isNeedMoveItems(
            mScreens
        )
        if (needMoveApps) {
            // mShortcuts no longer holds the empty folders, so those rows are not moved.
            screenManager.fillItemToLastScreen(
                mScreens,
                mShortcuts,
                db
            )
        }
    }

    private fun init() {
        mFolders = JsonArray()
        mScreens = JsonArray()
        mShortcuts = JsonArray()
        mFolderApps = JsonArray()

        shortcutsManager = UpgradeShortcutsManager()
        folderManager = UpgradeFolderManager()
        screenManager = UpgradeScreenManager()

    }

    private fun updateScreensData(db: SQLiteDatabase) {

        val cursor = shortcutsManager.queryItem(
            db
        )
        val cursorFolder = shortcutsManager.queryItemInFolder(
            db
        )

        updateAppsArray(
            cursor,
            cursorFolder,
            mShortcuts,
            mFolderApps,
            mFolders,
            mScreens
        )

        cursor?.close()
        cursorFolder?.close()
    }


    /**
     * Produces one screen summary per run of rows sharing a screen; this grouping relies on
     * queryItem ordering rows by screen ascending.
     */
    @SuppressLint("Range")
    private fun updateAppsArray(
        cursor: Cursor?,
        cursorFolder: Cursor?,
        shortcutsArray: JsonArray,
        foldersotsArray: JsonArray,
        foldersArray: JsonArray,
        screenArray: JsonArray
    ) {
        // lastScreen -1 means no row has been read yet; appsCount starts at 1 because the row that
        // opens a group is already counted.
        var lastScreen = -1
        var appsCount = 1
        var desktopType = false

        if (cursor != null) {
            var folderIndex = 0
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndex("_id"))
                val screen =
                    cursor.getInt(cursor.getColumnIndex("screen"))
                val container = cursor.getInt(cursor.getColumnIndex("container"))
                val itemType = cursor.getInt(cursor.getColumnIndex("itemType"))


                val shortcutJSON = shortcutsManager.createJsonObject(
                    -1, id, screen, container, itemType, -1, false
                )
                shortcutsArray.add(
                    shortcutJSON
                )

                // item types 2 and 21 are folders
                if (itemType == 2 || itemType == 21) {
                    // folderIndex numbers folders from 0 in row order across all screens.
                    val folderJSON = folderManager.createJsonObject(
                        -1, id, screen, -1, -1, folderIndex++, false
                    )
                    foldersArray.add(
                        folderJSON
                    )
                }
                // Example: rows on screens 5, 5, 7 with types 0, 4, 2 give screen 5 count 2 and
                // flag true (type 4 is not an app), then screen 7 count 1 and flag false.
                if (lastScreen < 0) {
                    lastScreen = screen
                    desktopType = isNotApp(itemType)
                } else {
                    if (screen == lastScreen) {
                        appsCount++
                        desktopType = desktopType || isNotApp(itemType)
                    } else {
                        // A change of screen closes the previous group with its count and whether
                        // it held any non-app item.
                        val screenJSON = screenManager.createJsonObject(
                            appsCount, -1, lastScreen, -1, -1, -1, desktopType
                        )
                        screenArray.add(
                            screenJSON
                        )
                        lastScreen = screen
                        appsCount = 1
                        desktopType = isNotApp(itemType)
                    }
                }
            }
            // The last group never meets a change of screen, so it is written after the loop.
            val screenJSON = screenManager.createJsonObject(
                appsCount, -1, lastScreen, -1, -1, -1, desktopType
            )
            screenArray.add(screenJSON)
        }

        if (cursorFolder != null) {
            while (cursorFolder.moveToNext()) {
                val id = cursorFolder.getInt(cursorFolder.getColumnIndex("_id"))
                val screen =
                    cursorFolder.getInt(cursorFolder.getColumnIndex("screen"))
                val container =
                    cursorFolder.getInt(cursorFolder.getColumnIndex("container"))
                val type =
                    cursorFolder.getInt(cursorFolder.getColumnIndex("itemType"))
                // Folder contents keep their container, which removeEmptyFolder compares with
                // folder ids.
                val folderJSON = shortcutsManager.createJsonObject(
                    -1, id, screen, container, type, -1, false
                )

                foldersotsArray.add(
                    folderJSON
                )
            }
        }
        removeEmptyFolder(
            foldersArray, shortcutsArray, foldersotsArray, screenArray
        )
    }

    private fun removeEmptyFolder(
        folders: JsonArray,
        shortcuts: JsonArray,
        folderApps: JsonArray,
        screens: JsonArray
    ) {

        val removeFolderJson = mutableListOf<JsonElement>()

        for (i in folders) {
            // A folder is empty when no content record has a container equal to its id; folder 12
            // with no rows of container 12 is removed.
            val isEmptyFolder = folderApps.none { app ->
                i.asJsonObject["id"].asInt == app.asJsonObject["container"].asInt
            }
            if (isEmptyFolder) {
                removeFolderJson.add(i)
            }
        }

        // The same list is applied to three arrays. Folders and shortcuts drop the entries with
        // its ids; each screen's appCount loses the folders on it (matched on screenId).
        folderManager.removeItem(
            folders, removeFolderJson
        )
        shortcutsManager.removeItem(
            shortcuts, removeFolderJson
        )
        screenManager.removeItem(
            screens, removeFolderJson
        )
    }

    // item types 0 and 2 count as apps
    private fun isNotApp(type: Int): Boolean {
        // Type 21, also treated as a folder above, is not listed here, so a screen holding one
        // gets hasWidgetOrBigFolder set.
        return type != 2 &&
                type != 0
    }

    private fun isNeedMoveItems(screens: JsonArray): Boolean {
        // Exactly three summaries are required, which also ensures index 2 read by
        // fillItemToLastScreen exists; counts 12, 6, 20 with the 6-item screen unflagged give
        // true.
        if (screens.size() == 3) {
            //any screen with at most 8 apps and no widget or big folder
            return screens.any { screen ->
                screen.asJsonObject["appCount"].asInt <= 8 &&
                        !screen.asJsonObject["hasWidgetOrBigFolder"].asBoolean
            }
        }
        return false
    }
}
