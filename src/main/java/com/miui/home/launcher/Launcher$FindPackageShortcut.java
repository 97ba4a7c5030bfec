/*
 * Searches the loaded shortcuts for the first one of a given package whose item type is 17 and
 * gives it out as its result.
 */
package com.miui.home.launcher;

import android.text.TextUtils;

import com.miui.home.launcher.common.ResultRunnable;

import java.util.HashSet;

class Launcher$FindPackageShortcut extends ResultRunnable<ShortcutInfo> {
    final Launcher outer;
    final String packageName;

    Launcher$FindPackageShortcut(final Launcher launcher, final String packageName) {
        this.outer = launcher;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // With no loaded shortcuts the result is set to null explicitly; when the loop finds no
        // match, setResult is not called at all.
        if (Launcher.loadedShortcutsCopyOf(this.outer).isEmpty()) {
            this.setResult(null);
            return;
        }
        for (final ShortcutInfo shortcutInfo : (HashSet<ShortcutInfo>) (HashSet) Launcher.loadedShortcutsCopyOf(this.outer)) {
            if (!TextUtils.equals(shortcutInfo.getPackageName(), this.packageName)) {
                continue;
            }
            // Only item type 17 qualifies; the first match in set iteration order wins and the
            // loop stops.
            if (shortcutInfo.itemType != 17) {
                continue;
            }
            this.setResult(shortcutInfo);
            break;
        }
    }
}
