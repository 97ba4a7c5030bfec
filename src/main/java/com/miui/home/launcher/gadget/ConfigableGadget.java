package com.miui.home.launcher.gadget;

import android.content.Context;

/**
 * A gadget whose look comes from a theme file (the clocks).
 */
public class ConfigableGadget {
    /**
     * The backups of a clock gadget's theme file: the copies the launcher keeps in its own files
     * (so a clock stays when the theme changes), named by the clock's size.
     */
    public static class BackupManager {
        private final int mGadgetId;

        public BackupManager(int gadgetId) {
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
    }
}
