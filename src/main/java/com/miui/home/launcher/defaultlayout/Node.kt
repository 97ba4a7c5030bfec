package com.miui.home.launcher.defaultlayout

import android.content.res.TypedArray

/**
 * One tag of the default layout. A node parses its tag from the context and then hands the
 * context on to the node of the next tag.
 */
internal abstract class Node {
    var mTypedArray: TypedArray? = null

    abstract fun parse(context: DefaultContext)

    fun parseNext(context: DefaultContext) {
        mTypedArray?.recycle()
        mTypedArray = null
        if (context.moveToNextToken()) {
            NodeFactory.getNode(context.mCurrentToken)?.parse(context)
        }
    }
}
