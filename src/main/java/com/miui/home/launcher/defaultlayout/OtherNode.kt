package com.miui.home.launcher.defaultlayout

import android.util.Log

/**
 * A tag that the layout parser doesn't know, or whose item kind the home screen has no place for
 * yet: it is passed over.
 */
internal open class OtherNode : Node() {
    override fun parse(context: DefaultContext) {
        Log.w("Launcher.DefaultLayout", "unknown tag " + context.mCurrentToken)
        parseNext(context)
    }
}
