/*
 * Picks a clock theme for MaMl widgets. Items that are not MaMlWidgetInfo, or whose addSource is
 * not 1011, get null. Classic clocks, and clocks that support theming, get a MaMlClockTheme.
 */
package com.miui.home.launcher.maml

import com.miui.home.launcher.ItemInfo

object ThemeFactory {
    @JvmStatic
    fun getTheme(itemInfo: ItemInfo): Theme? {
        var baseTheme: Theme? = null
        if (itemInfo !is MaMlWidgetInfo) {
            return null
        }
        val info: MaMlWidgetInfo = itemInfo
        if (info.addSource == 1011) {
            if (MaMlWidgetUtilities.isMaMlClassicClock(info)) {
                baseTheme = MaMlClockTheme(info)
            } else if (info.supportTheme() && MaMlWidgetUtilities.isClock(info)) {
                baseTheme = MaMlClockTheme(info)
            }
        }
        return baseTheme
    }
}
