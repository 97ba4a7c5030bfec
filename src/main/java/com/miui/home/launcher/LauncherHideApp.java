package com.miui.home.launcher;

import android.text.TextUtils;

import com.miui.home.launcher.util.ComponentKey;

import java.util.Arrays;

/**
 * Tells whether the user hid an app from the home screen.
 */
public class LauncherHideApp {
    public static boolean isHideApp(ComponentKey key) {
        String hideApps = HideAppList.getHideAppString(Application.getInstance());
        if (TextUtils.isEmpty(hideApps)) {
            return false;
        }
        return Arrays.asList(hideApps.split(";")).contains(key.componentName.flattenToShortString());
    }
}
