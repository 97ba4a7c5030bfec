package com.miui.home.launcher.util.noword

import com.miui.home.launcher.allapps.LauncherModeController

object NoWordSettingHelper {
    /**
     * Process-wide flag held by this object; starts false.
     */
    var switchingNoWordModel = false
}

/**
 * No-word mode (icons without titles) is offered in every launcher mode but the elderly one,
 * whose large titles are its point.
 */
fun isNoWordAvailable(): Boolean = !LauncherModeController.isElderlyManMode()
