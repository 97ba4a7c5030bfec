package com.miui.home.launcher.defaultlayout

/**
 * A Toggle tag of the default layout, passed over like an unknown tag.
 */
internal class ToggleNode : OtherNode()
