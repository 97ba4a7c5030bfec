package com.miui.home.launcher;

import android.content.Intent;
import android.util.Log;

import com.miui.launcher.common.ShortcutInfoCompat;

class Launcher$AddDeepShortcut implements Runnable {
    final Launcher outer;
    final ShortcutInfoCompat val$detail;
    final Intent val$intent;

    Launcher$AddDeepShortcut(final Launcher launcher, final Intent val$intent, final ShortcutInfoCompat val$detail) {
        this.outer = launcher;
        this.val$intent = val$intent;
        this.val$detail = val$detail;
    }

    @Override
    public void run() {
        // Item type 14 is requested; null means no shortcut was built, and nothing is added or
        // logged.
        final DeepShortcutInfo deepShortcutInfo = (DeepShortcutInfo) Launcher.modelOf(this.outer).getShortcutInfo(this.val$intent, null, 14);
        if (deepShortcutInfo != null) {
            // The icon package comes from the shortcut detail and is set before the item is added.
            deepShortcutInfo.setIconPackage(this.val$detail.getPackage());
            Log.d("Launcher", String.format("checkUserDeepShortcuts, add deepShortcut(%s, %s, %s)", this.val$detail.getUserHandle(), this.val$detail.getPackage(), this.val$detail.getId()));
            deepShortcutInfo.addToLauncher(this.outer);
        }
    }
}
