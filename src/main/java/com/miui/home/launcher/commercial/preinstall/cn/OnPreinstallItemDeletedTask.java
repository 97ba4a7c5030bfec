/*
 * Runnable that has the CN manager dislike and remove the recommendation for the captured package
 * name when run, so the removal can be posted to run later.
 */
package com.miui.home.launcher.commercial.preinstall.cn;

public final class OnPreinstallItemDeletedTask implements Runnable {
    private final CNFolderPreinstallManager manager;
    private final String packageName;

    public OnPreinstallItemDeletedTask(CNFolderPreinstallManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.manager.dislikeAndRemove(this.packageName);
    }
}
