package com.mi.globallauncher.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A guide laid over the launcher that points at one spot (the drag-icon-to-home guide). It shows
 * while it is in a window and visible; dismissing takes it off.
 */
public class TapTargetView extends View {
    public TapTargetView(Context context) {
        super(context);
    }

    public boolean isVisible() {
        return isAttachedToWindow() && getVisibility() == VISIBLE;
    }

    /** Takes the guide off, whether the spot itself was tapped (tappedTarget) or not. */
    public void dismiss(boolean tappedTarget) {
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
