package com.miui.home.launcher.defaultlayout

/**
 * The root tag of a default layout; the items follow it.
 */
internal class ScreenNode : Node() {
    override fun parse(context: DefaultContext) {
        parseNext(context)
    }
}
