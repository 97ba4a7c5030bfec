package com.miui.home.launcher;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * What the uninstall and delete dialogs take off the home screen once the user confirmed: the
 * item's row leaves the favorites table and its view leaves the home screen (a folder shows
 * without it; folders and widgets go as the home screen loads again); the cells after it close up as the auto-fill setting says. Each removal runs on
 * the main thread's next turn, after the dialog's own work.
 */
public class UninstallDialog {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void removeItem(ItemInfo info) {
        MAIN_HANDLER.post(new UninstallDialogRemoveRunnable(info));
    }

    static void deleteItemFromLauncher(ItemInfo info) {
        Launcher launcher = Application.getLauncher();
        if (launcher == null) {
            return;
        }
        LauncherModel.deleteItemFromDatabase(launcher, info);
        if (info instanceof ShortcutInfo) {
            ArrayList<ShortcutInfo> removed = new ArrayList<>();
            removed.add((ShortcutInfo) info);
            launcher.bindShortcutsRemoved(removed);
            Launcher.fillEmptyCellsOf(launcher, removed);
        } else {
            // A folder or widget shows again as the model loads, after its row has gone; then the
            // screen it leaves empty goes.
            Application.getLauncherApplication().getModel().startLoader();
            launcher.getWorkspace().trimScreensLeftBy(Collections.singletonList(info));
        }
    }
}
