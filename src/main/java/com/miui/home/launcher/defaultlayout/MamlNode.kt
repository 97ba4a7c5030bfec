package com.miui.home.launcher.defaultlayout

/**
 * A Maml tag of the default layout, passed over like an unknown tag.
 */
internal class MamlNode : OtherNode()
