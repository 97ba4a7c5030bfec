package com.miui.home.launcher.defaultlayout

/**
 * Takes the items of another default layout resource in at this place.
 */
internal class IncludeNode : Node() {
    override fun parse(context: DefaultContext) {
        val a = context.getCurrentTypedArray()
        val resId = a.getResourceId(13, 0)
        a.recycle()
        if (resId != 0) {
            context.include(resId)
        }
        parseNext(context)
    }
}
