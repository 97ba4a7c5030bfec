/*
 * Runnable that turns a deep-shortcut intent into a launcher item: the model from modelOf builds
 * the item, which, when built, takes the icon package of the ShortcutInfoCompat detail and is
 * added to the launcher.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.util.Log;

import com.miui.launcher.common.ShortcutInfoCompat;

class Launcher$AddDeepShortcut implements Runnable {
    final Launcher outer;
    final ShortcutInfoCompat detail;
    final Intent intent;

    Launcher$AddDeepShortcut(final Launcher launcher, final Intent intent, final ShortcutInfoCompat detail) {
        this.outer = launcher;
        this.intent = intent;
        this.detail = detail;
    }

    @Override
    public void run() {
        // Item type 14 is requested and the result is cast to DeepShortcutInfo; a null result
        // skips the add.
        final DeepShortcutInfo deepShortcutInfo = (DeepShortcutInfo) Launcher.modelOf(this.outer).getShortcutInfo(this.intent, null, 14);
        if (deepShortcutInfo != null) {
            deepShortcutInfo.setIconPackage(this.detail.getPackage());
            Log.d("Launcher", String.format("checkUserDeepShortcuts, add deepShortcut(%s, %s, %s)", this.detail.getUserHandle(), this.detail.getPackage(), this.detail.getId()));
            deepShortcutInfo.addToLauncher(this.outer);
        }
    }
}
