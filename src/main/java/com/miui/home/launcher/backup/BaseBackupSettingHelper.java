/*
 * Holds the list of backup setting entries and runs backup or restore on each one in list order.
 * The list is fixed when the object is built, and device checks decide which entries it holds.
 * Both monochrome entries are added only when monochrome is supported. The assistant and task
 * layout entries are added only on non-pad devices. The pull-down and slide-up entries are added
 * only when feed or pull-down search is supported.
 */
package com.miui.home.launcher.backup;

import android.util.Log;

import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.InternationalGlobalSearchUtil;
import com.miui.home.launcher.backup.settings.BackupHideAppList;
import com.miui.home.launcher.backup.settings.BackupSettingsAssistant;
import com.miui.home.launcher.backup.settings.BackupSettingsAutoFill;
import com.miui.home.launcher.backup.settings.BackupSettingsBase;
import com.miui.home.launcher.backup.settings.BackupSettingsLockCells;
import com.miui.home.launcher.backup.settings.BackupSettingsMemoryInfo;
import com.miui.home.launcher.backup.settings.BackupSettingsMonochromeColor;
import com.miui.home.launcher.backup.settings.BackupSettingsMonochromeEnable;
import com.miui.home.launcher.backup.settings.BackupSettingsNoWord;
import com.miui.home.launcher.backup.settings.BackupSettingsOnlyWidgetNoWord;
import com.miui.home.launcher.backup.settings.BackupSettingsPullDown;
import com.miui.home.launcher.backup.settings.BackupSettingsSlideUp;
import com.miui.home.launcher.backup.settings.BackupSettingsTaskLayoutStyle;
import com.miui.home.launcher.common.BaseSharePreference;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.graphics.MonochromeUtils;

import java.util.ArrayList;

public class BaseBackupSettingHelper extends BaseSharePreference {
    /**
     * Filled only in the constructor, so later changes to device capabilities do not change which
     * settings are handled.
     */
    protected final ArrayList<BackupSettingsBase<?>> mSettings = new ArrayList<>();

    protected BaseBackupSettingHelper() {
        super("backup");
        mSettings.add(new BackupSettingsAutoFill());
        mSettings.add(new BackupSettingsLockCells());
        mSettings.add(new BackupSettingsMemoryInfo());
        mSettings.add(new BackupSettingsNoWord());
        mSettings.add(new BackupSettingsOnlyWidgetNoWord());
        mSettings.add(new BackupHideAppList());
        if (MonochromeUtils.isSupportMonochrome()) {
            mSettings.add(new BackupSettingsMonochromeEnable());
            mSettings.add(new BackupSettingsMonochromeColor());
        }
        if (!Utilities.isPadDevice()) {
            mSettings.add(new BackupSettingsAssistant());
            mSettings.add(new BackupSettingsTaskLayoutStyle());
        }
        if (ApplicationConfig.isFeedSupport() || InternationalGlobalSearchUtil.isSupportPullDownSearch()) {
            mSettings.add(new BackupSettingsPullDown());
            mSettings.add(new BackupSettingsSlideUp());
        }
    }


    /**
     * Entries run in the order they were added. There is no catch here, so an exception from one
     * entry stops all the entries after it.
     */
    public void backupSettings() {
        Log.d("Launcher.Backup", "backup settings");
        for (BackupSettingsBase<?> set : mSettings) {
            set.backup();
        }
    }

    /**
     * Same order and failure behaviour as backupSettings, but each entry writes its saved value
     * back.
     */
    public void restoreSettings() {
        Log.d("Launcher.Backup", "restore settings");
        for (BackupSettingsBase<?> set : mSettings) {
            set.restore();
        }
    }
}
