/*
 * Fills the cell left by a deleted item through the workspace's automatic fill, unless a drag is
 * in progress, in which case it only logs.
 */
package com.miui.home.launcher;

import android.util.Log;

class Launcher$FillEmptyCell implements Runnable {
    final Launcher outer;
    final ItemInfo deletedInfo;

    Launcher$FillEmptyCell(final Launcher launcher, final ItemInfo deletedInfo) {
        this.outer = launcher;
        this.deletedInfo = deletedInfo;
    }

    @Override
    public void run() {
        // While dragging, the fill is skipped rather than deferred; nothing here tries it again.
        if (Launcher.dragControllerOf(this.outer).isDragging()) {
            Log.d("Launcher", "Fail to fill empty cell, because it is dragging :" + Launcher.dragControllerOf(this.outer).isDragging());
            return;
        }
        // setFillingEmptyCellOf is true only for the duration of the fill.
        Launcher.setFillingEmptyCellOf(this.outer, true);
        Launcher.workspaceOf(this.outer).fillEmptyCellAuto(this.deletedInfo);
        Launcher.setFillingEmptyCellOf(this.outer, false);
    }
}
