package com.miui.home.launcher.operationicon

import com.miui.home.launcher.Launcher
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.common.OneTrackInterfaceUtils

/**
 * Reports to the analytics when the user sees a market-customized icon: each icon on the screen
 * shown whose app has operation params within their icon window counts as seen ("expose").
 */
class CustomizeIconEventTracker private constructor() {
    companion object {
        private val sInstance = CustomizeIconEventTracker()

        @JvmStatic
        fun getInstance(): CustomizeIconEventTracker = sInstance
    }

    fun onLauncherExpose(launcher: Launcher) {
        val now = System.currentTimeMillis()
        for (view in launcher.shownItemViews) {
            val info = view.tag as? ShortcutInfo ?: continue
            val packageName = info.packageName ?: continue
            val params = MarketCustomizeIconManager.getCustomIconParams(packageName) ?: continue
            if (now < params.iconStartTimestamp || now >= params.iconEndTimestamp) {
                continue
            }
            OneTrackInterfaceUtils.trackEvent("customize_icon_expose", mapOf(
                "package_name" to packageName, "icon_id" to params.iconId, "operate_id" to params.operateId))
        }
    }
}
