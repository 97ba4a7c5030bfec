package com.miui.home.launcher.gadget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a gadget placed on the home screen; its tag is the gadget's GadgetInfo.
 */
public class Gadget extends FrameLayout {
    /** A gadget that stands without a GadgetInfo (its tag is null). */
    public Gadget(Context context) {
        this(context, null);
    }

    public Gadget(Context context, GadgetInfo info) {
        super(context);
        setTag(info);
    }
}
