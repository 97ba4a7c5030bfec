package com.miui.home.launcher.backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import com.miui.home.launcher.common.StorageContextGetter;

import java.io.IOException;

/**
 * The launcher's backup agent, started by Android's backup service. It backs up the "backup"
 * preferences file: before a backup the settings are copied into that file, and after a restore
 * the restored values are written back into the settings.
 */
public class LauncherBackupAgent extends BackupAgentHelper {
    @Override
    public void onCreate() {
        // The file lives in device-protected storage, where BaseSharePreference keeps it.
        addHelper("backup", new SharedPreferencesBackupHelper(StorageContextGetter.getContext(this), "backup"));
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState)
            throws IOException {
        BackupSettingHelper.getInstance().backupSettings();
        super.onBackup(oldState, data, newState);
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
            throws IOException {
        super.onRestore(data, appVersionCode, newState);
        BackupSettingHelper.getInstance().restoreSettings();
    }
}
