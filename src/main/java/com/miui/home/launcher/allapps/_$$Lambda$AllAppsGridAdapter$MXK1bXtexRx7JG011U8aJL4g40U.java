package com.miui.home.launcher.allapps;

/**
 * Runnable that calls the adapter's submitList handler each time it runs.
 */
public final class _$$Lambda$AllAppsGridAdapter$MXK1bXtexRx7JG011U8aJL4g40U implements Runnable {
    private final AllAppsGridAdapter f$0;

    public _$$Lambda$AllAppsGridAdapter$MXK1bXtexRx7JG011U8aJL4g40U(AllAppsGridAdapter allAppsGridAdapter) {
        this.f$0 = allAppsGridAdapter;
    }

    public final void run() {
        this.f$0._lambda$submitList$2$AllAppsGridAdapter();
    }
}
