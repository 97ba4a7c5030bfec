package com.miui.home.launcher.allapps;

import android.view.View;

/**
 * Click listener that passes each clicked view to the adapter's onCreateViewHolder click handler.
 */
public final class _$$Lambda$AllAppsGridAdapter$jhKRaKLrD8p7Dal0G6GPgguu_9c implements View.OnClickListener {
    private final AllAppsGridAdapter f$0;

    public _$$Lambda$AllAppsGridAdapter$jhKRaKLrD8p7Dal0G6GPgguu_9c(AllAppsGridAdapter allAppsGridAdapter) {
        this.f$0 = allAppsGridAdapter;
    }

    public final void onClick(View view) {
        this.f$0._lambda$onCreateViewHolder$1$AllAppsGridAdapter(view);
    }
}
