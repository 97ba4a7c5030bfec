/*
 * Holds a folder preview's screen position, size and two rectangles.
 */
package com.miui.home.launcher.folder

import android.graphics.Rect

data class FolderIconPreviewInfo(val screenX: Int, val screenY: Int, val width: Int, val height: Int, val rect: Rect, val groupRect: Rect)
