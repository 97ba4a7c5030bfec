/*
 * Raw Consumer that stores a loaded icon on one recommendation by passing it to
 * CNFolderPreinstallManager.setLoadedIcon.
 */
package com.miui.home.launcher.commercial.preinstall.cn;

import android.graphics.drawable.Drawable;

import com.miui.home.launcher.RemoteShortcutInfo;

import java.util.function.Consumer;

public final class UpdateAdapterIconConsumer implements Consumer {
    private final RemoteShortcutInfo info;

    public UpdateAdapterIconConsumer(RemoteShortcutInfo info) {
        this.info = info;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The argument is cast to Drawable, so a value of any other type throws
        // ClassCastException.
        CNFolderPreinstallManager.setLoadedIcon(this.info, (Drawable) obj);
    }
}
