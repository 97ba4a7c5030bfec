package com.miui.home.launcher.folder

import com.miui.home.launcher.ShortcutInfo

/**
 * A null list1 counts as unchanged; a null or shorter list2 counts as changed.
 */
fun isListChanged(list1: List<ShortcutInfo>?, list2: List<ShortcutInfo>?, max: Int): Boolean {
    if (list1 == null) {
        return false
    }
    val maxIndex = Math.min(max, list1.size)
    var index = 0
    for (info in list1) {
        index++
        // Items past maxIndex are not compared
        if (index - 1 > maxIndex) {
            return false
        }
        if (list2 == null || list2.size < index || info != list2[index - 1]) {
            return true
        }
    }
    return false
}
