package com.miui.home.launcher.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.miui.home.launcher.Application;

/**
 * A named preferences file of the launcher, kept in device-protected storage like the launcher's
 * other preferences (see StorageContextGetter). The file is looked up on each access, so it is
 * always the one of the running application.
 */
public class BaseSharePreference {
    private final String mName;

    public BaseSharePreference(String name) {
        mName = name;
    }

    private SharedPreferences getPreferences() {
        return StorageContextGetter.getContext(Application.getInstance())
                .getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    /** Whether the key holds any value in this file. */
    public boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /** A null value removes the key, as SharedPreferences does. */
    public void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
