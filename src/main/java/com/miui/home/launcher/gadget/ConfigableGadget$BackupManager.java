package com.miui.home.launcher.gadget;

import android.content.Context;
import android.util.Log;

/**
 * The backups of a clock gadget's theme file: the copies the launcher keeps in its own files
 * (so a clock stays when the theme changes), named by the clock's size.
 */
public class ConfigableGadget$BackupManager {
    private final int mGadgetId;

    public ConfigableGadget$BackupManager(int gadgetId) {
        mGadgetId = gadgetId;
    }

    /** The clock's size as its theme names it: "2x4" (gadget 6), "3x4" (8), "2x2" (5), "1x4" (7). */
    public String getSizeDescript() {
        switch (mGadgetId) {
            case 5:
                return "2x2";
            case 6:
                return "2x4";
            case 8:
                return "3x4";
            default:
                return "1x4";
        }
    }

    public String getBackupDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/gadget_backup";
    }

    public String getBackupNamePrefix() {
        return "clock_" + getSizeDescript();
    }

    /** Where the theme keeps the clock of this size. */
    public String getPathInTheme() {
        return "/data/system/theme/clock_" + getSizeDescript();
    }

    /**
     * prepareBackup's end: the backup is ready (true) and the step waiting for it runs, or it
     * could not be made and that step is skipped.
     */
    public void onBackupPrepared(Runnable onReady, Boolean ready) {
        if (Boolean.TRUE.equals(ready)) {
            onReady.run();
        } else {
            Log.w("Launcher.ConfigableGadget", "no backup of the " + getSizeDescript() + " clock");
        }
    }
}
