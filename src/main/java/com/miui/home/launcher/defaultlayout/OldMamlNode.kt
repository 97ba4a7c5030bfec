package com.miui.home.launcher.defaultlayout

/**
 * A OldMaml tag of the default layout, passed over like an unknown tag.
 */
internal class OldMamlNode : OtherNode()
