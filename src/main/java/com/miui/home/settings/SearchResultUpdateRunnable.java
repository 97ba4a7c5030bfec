/*
 * Captures a Context and, each time run is invoked, passes it to
 * BaseSettingsSearchProvider.sendUpdateSearchResultBroadcast.
 */
package com.miui.home.settings;

import android.content.Context;

public final class SearchResultUpdateRunnable implements Runnable {
    private final Context context;
    public SearchResultUpdateRunnable(Context context) {
        this.context = context;
    }

    public void run() {
        BaseSettingsSearchProvider.sendUpdateSearchResultBroadcast(this.context);
    }
}
