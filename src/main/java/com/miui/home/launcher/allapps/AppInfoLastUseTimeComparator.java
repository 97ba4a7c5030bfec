package com.miui.home.launcher.allapps;

import com.miui.home.launcher.AppInfo;

import java.util.Comparator;

/**
 * The app started last from the launcher first.
 */
public class AppInfoLastUseTimeComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo a, AppInfo b) {
        return Long.compare(b.getLastUseTime(), a.getLastUseTime());
    }
}
