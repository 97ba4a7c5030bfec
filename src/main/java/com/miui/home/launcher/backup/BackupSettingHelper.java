package com.miui.home.launcher.backup;

/**
 * The one backup helper of the process: the backup agent asks it to copy the settings into the
 * "backup" preferences file and to write them back on restore, and each setting reads and writes
 * its backed-up value through it.
 */
public class BackupSettingHelper extends BaseBackupSettingHelper {
    private static BackupSettingHelper sInstance;

    private BackupSettingHelper() {
        super();
    }

    public static BackupSettingHelper getInstance() {
        synchronized (BackupSettingHelper.class) {
            if (sInstance == null) {
                sInstance = new BackupSettingHelper();
            }
            return sInstance;
        }
    }
}
