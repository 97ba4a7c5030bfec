package com.miui.home.launcher.defaultlayout

import com.miui.home.launcher.LayoutCommandParser

internal class CommandNode : Node() {
    override fun parse(context: DefaultContext) {
        mTypedArray = context.getCurrentTypedArray()
        val mccList = mTypedArray?.getString(9)
        val wifiType = mTypedArray?.getString(10)
        val regionName = mTypedArray?.getString(11)
        // The following token is only used when the command matches the current device
        if (!LayoutCommandParser.match(mccList, wifiType, regionName)) {
            context.skipCurrentToken()
        }
        // Parsing always continues, whether or not the next token was skipped.
        parseNext(context)
    }
}
