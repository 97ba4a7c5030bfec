package com.miui.home.launcher.gadget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a gadget placed on the home screen; its tag is the gadget's GadgetInfo.
 */
public class Gadget extends FrameLayout {
    public Gadget(Context context, GadgetInfo info) {
        super(context);
        setTag(info);
    }

    /** A gadget view that no placed item describes (CommonGlobalSearch). */
    public Gadget(Context context) {
        super(context);
    }
}
