package com.miui.home.launcher.progress;

import android.graphics.Bitmap;

import com.miui.home.launcher.ShortcutInfo;

/**
 * An app being downloaded or installed, shown on the home screen with its progress until it is
 * installed: the percent done, and the status the app store last reported.
 */
public class ProgressShortcutInfo extends ShortcutInfo {
    public int mProgressPercent;
    public int mProgressStatus = -1000;
    private Bitmap mIconBitmap;

    /** The icon the app store sent for the app, drawn under the progress; null until it sends one. */
    public Bitmap getIconBitmap() {
        return mIconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        mIconBitmap = iconBitmap;
    }
}
