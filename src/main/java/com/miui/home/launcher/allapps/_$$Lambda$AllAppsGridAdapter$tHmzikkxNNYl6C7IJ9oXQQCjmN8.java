package com.miui.home.launcher.allapps;

/**
 * Runnable that calls the adapter's onCreateViewHolder handler each time it runs.
 */
public final class _$$Lambda$AllAppsGridAdapter$tHmzikkxNNYl6C7IJ9oXQQCjmN8 implements Runnable {
    private final AllAppsGridAdapter f$0;

    public _$$Lambda$AllAppsGridAdapter$tHmzikkxNNYl6C7IJ9oXQQCjmN8(AllAppsGridAdapter allAppsGridAdapter) {
        this.f$0 = allAppsGridAdapter;
    }

    public final void run() {
        this.f$0._lambda$onCreateViewHolder$0$AllAppsGridAdapter();
    }
}
