/*
 * Tapping the market search row opens the app store's search for the list's current query; an
 * intent that nothing handles is only logged.
 */
package com.miui.home.launcher.allapps;

import android.view.View;

public final class AllAppsGridAdapter$MarketSearchClickListener implements View.OnClickListener {
    private final AllAppsGridAdapter adapter;

    public AllAppsGridAdapter$MarketSearchClickListener(AllAppsGridAdapter allAppsGridAdapter) {
        this.adapter = allAppsGridAdapter;
    }

    public final void onClick(View view) {
        this.adapter.searchInMarket(view);
    }
}
