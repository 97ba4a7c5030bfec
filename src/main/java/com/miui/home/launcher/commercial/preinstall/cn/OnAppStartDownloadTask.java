/*
 * Runnable that makes the captured CN manager reload its preinstall apps when run. It holds the
 * manager reference until then.
 */
package com.miui.home.launcher.commercial.preinstall.cn;

public final class OnAppStartDownloadTask implements Runnable {
    private final CNFolderPreinstallManager manager;

    public OnAppStartDownloadTask(CNFolderPreinstallManager manager) {
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.reloadPreinstallApps();
    }
}
