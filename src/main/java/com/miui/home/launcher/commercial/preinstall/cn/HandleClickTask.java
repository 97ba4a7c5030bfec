/*
 * Runnable that defers a click report. It captures the context, item list, clicked index and a
 * timestamp when built, and passes them unchanged to CNFolderPreinstallManager.reportClick when
 * run.
 */
package com.miui.home.launcher.commercial.preinstall.cn;

import android.content.Context;

import java.util.List;

public final class HandleClickTask implements Runnable {
    private final Context context;
    /**
     * Raw List, so no element type is checked here.
     */
    private final List list;
    private final int index;
    private final long time;

    public HandleClickTask(Context context, List list, int index, long time) {
        this.context = context;
        this.list = list;
        this.index = index;
        this.time = time;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CNFolderPreinstallManager.reportClick(this.context, this.list, this.index, this.time);
    }
}
