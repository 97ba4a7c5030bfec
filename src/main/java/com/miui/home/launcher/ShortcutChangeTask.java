/*
 * Runnable that reports one deep shortcut change to the launcher model callbacks. It sends an
 * update when both the updated shortcut and its compat info are present, and otherwise a removal
 * when a removed shortcut is present.
 */
package com.miui.home.launcher;

import com.miui.launcher.common.ShortcutInfoCompat;

public class ShortcutChangeTask implements Runnable {
    private final ShortcutInfo mUpdatedShortcut;
    private final ShortcutInfo mRemovedShortcut;
    private final ShortcutInfoCompat mInfoCompat;
    private final LauncherModel.Callbacks mCallback;

    public ShortcutChangeTask(ShortcutInfo updatedShortcut, ShortcutInfo removedShortcut, ShortcutInfoCompat infoCompat, LauncherModel.Callbacks callback) {
        mUpdatedShortcut = updatedShortcut;
        mRemovedShortcut = removedShortcut;
        mInfoCompat = infoCompat;
        mCallback = callback;
    }

    @Override
    public void run() {
        // With no callbacks nothing happens; if both shortcuts are given, the update takes
        // precedence over the removal.
        if (mCallback != null) {
            if (mUpdatedShortcut != null && mInfoCompat != null) {
                mCallback.updateDeepShortcut(mInfoCompat);

            } else if (mRemovedShortcut != null) {
                mCallback.removeDeepShortcut(mRemovedShortcut);
            }
        }
    }
}
