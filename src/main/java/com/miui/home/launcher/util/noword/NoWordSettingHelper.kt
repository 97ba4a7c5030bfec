package com.miui.home.launcher.util.noword

object NoWordSettingHelper {
    /**
     * Process-wide flag held by this object; starts false.
     */
    var switchingNoWordModel = false
}
