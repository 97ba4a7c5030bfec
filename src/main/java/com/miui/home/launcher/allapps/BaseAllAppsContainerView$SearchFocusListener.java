/*
 * Passes the search input's focus changes to the container, which then shows or hides the colour
 * chips and the global search container depending on the query.
 */
package com.miui.home.launcher.allapps;

import android.view.View;

public final class BaseAllAppsContainerView$SearchFocusListener implements View.OnFocusChangeListener {
    private final BaseAllAppsContainerView containerView;

    public BaseAllAppsContainerView$SearchFocusListener(BaseAllAppsContainerView baseAllAppsContainerView) {
        this.containerView = baseAllAppsContainerView;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        this.containerView.onSearchFocusChange(view, hasFocus);
    }
}
