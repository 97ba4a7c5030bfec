package com.miui.home.launcher.gadget;

import com.miui.home.launcher.ItemInfo;

/**
 * A gadget (search bar, clock) placed on the home screen, known by its gadget id.
 */
public class GadgetInfo extends ItemInfo {
    private final int mGadgetId;

    public GadgetInfo(int gadgetId, int spanX, int spanY) {
        itemType = 5;
        mGadgetId = gadgetId;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public int getGadgetId() {
        return mGadgetId;
    }
}
