package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The search bar's face in the app drawer. The drawer has a search box of its own
 * (AllAppsContainerView), so this face stays hidden and the bar shows its home face
 * (SearchBarDesktopLayout).
 */
public class SearchBarDrawerLayout extends FrameLayout {
    public SearchBarDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
