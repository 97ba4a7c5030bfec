package com.miui.home.launcher;

import android.util.Log;

class Launcher$FillEmptyCell implements Runnable {
    final Launcher outer;
    final ItemInfo val$deletedInfo;

    Launcher$FillEmptyCell(final Launcher launcher, final ItemInfo val$deletedInfo) {
        this.outer = launcher;
        this.val$deletedInfo = val$deletedInfo;
    }

    @Override
    public void run() {
        // Filling is skipped while a drag is in progress, so cells are not rearranged under it.
        if (Launcher._access$7800(this.outer).isDragging()) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Fail to fill empty cell, because it is dragging :");
            sb.append(Launcher._access$7800(this.outer).isDragging());
            Log.d("Launcher", sb.toString());
            return;
        }
        // _access$7902 is true only for the duration of the fill.
        Launcher._access$7902(this.outer, true);
        Launcher._access$1800(this.outer).fillEmptyCellAuto(this.val$deletedInfo);
        Launcher._access$7902(this.outer, false);
    }
}
