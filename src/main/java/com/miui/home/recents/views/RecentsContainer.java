package com.miui.home.recents.views;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The recents overview's container view in the launcher. So far only what the launcher asks of
 * it: whether the overview shows in landscape.
 */
public class RecentsContainer extends FrameLayout {
    public RecentsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isInLandscapeOverview() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
