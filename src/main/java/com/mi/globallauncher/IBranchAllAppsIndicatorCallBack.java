/*
 * Gives indicator code the all-apps indicator, screen indicator, handle container and message
 * views, and a way to request a layout pass.
 */
package com.mi.globallauncher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.launcher.pageindicators.AllAppsIndicator;

public interface IBranchAllAppsIndicatorCallBack {
    AllAppsIndicator getAllAppsIndicator();

    View getBranchScreenIndicator();

    LinearLayout getHandleContainer();

    TextView getHandleMessage();

    void requestIndicatorLayout();
}
