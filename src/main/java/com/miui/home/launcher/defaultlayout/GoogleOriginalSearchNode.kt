package com.miui.home.launcher.defaultlayout

/**
 * A GoogleOriginalSearch tag of the default layout, passed over like an unknown tag.
 */
internal class GoogleOriginalSearchNode : OtherNode()
