/*
 * Raw Consumer that passes one fixed progress value, captured at construction, with each element
 * to setDownloadProgress.
 */
package com.miui.home.launcher.gadget;

import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.function.Consumer;

public final class MaMlUtil$MaMlDownloadReceiver$SetDownloadProgress implements Consumer {
    private final int progress;

    public MaMlUtil$MaMlDownloadReceiver$SetDownloadProgress(int i) {
        this.progress = i;
    }

    @Override
    public final void accept(Object obj) {
        // Elements must be MaMlWidgetInfo, or the cast throws ClassCastException.
        MaMlUtil$MaMlDownloadReceiver.setDownloadProgress(this.progress, (MaMlWidgetInfo) obj);
    }
}
