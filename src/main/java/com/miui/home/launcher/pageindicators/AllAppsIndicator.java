package com.miui.home.launcher.pageindicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The home screen's handle to the app drawer in the drawer mode: a handle with a message under
 * it, which the Branch search fills (IBranchAllAppsIndicatorCallBack).
 */
public class AllAppsIndicator extends LinearLayout {
    public AllAppsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
