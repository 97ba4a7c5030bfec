/*
 * An ItemInfo subtype whose constructor always passes 0, 0, 3 and 1.
 */
package com.miui.home.launcher.oldman;

import com.miui.home.launcher.ItemInfo;

public class QuickCallTitleInfo extends ItemInfo {
    public QuickCallTitleInfo() {
        super(0, 0, 3, 1);
    }
}
