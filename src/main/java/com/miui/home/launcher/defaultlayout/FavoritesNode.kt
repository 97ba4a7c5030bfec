package com.miui.home.launcher.defaultlayout

/**
 * The tag that holds a list of items; the items follow it.
 */
internal class FavoritesNode : Node() {
    override fun parse(context: DefaultContext) {
        parseNext(context)
    }
}
