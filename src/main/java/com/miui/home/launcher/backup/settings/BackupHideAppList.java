package com.miui.home.launcher.backup.settings;

import android.preference.PreferenceManager;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.HideAppList;

/**
 * The apps hidden from the home screen, the ";"-separated string HideAppList reads ("" when none).
 */
public class BackupHideAppList extends BackupSettingsBaseString {
    public BackupHideAppList() {
        super("hide_app_list");
    }

    @Override
    public String getSettingsValue() {
        return HideAppList.getHideAppString(Application.getInstance());
    }

    @Override
    public void putSettingsValue(String value) {
        PreferenceManager.getDefaultSharedPreferences(Application.getInstance()).edit().putString("hide_app_list", value).apply();
    }
}
