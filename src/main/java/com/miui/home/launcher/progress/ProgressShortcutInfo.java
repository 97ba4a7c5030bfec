package com.miui.home.launcher.progress;

import android.graphics.Bitmap;

import com.miui.home.launcher.ShortcutInfo;

/**
 * An app being downloaded or installed, shown on the home screen with its progress until it is
 * installed: the percent done, and the status the app store last reported. A status of 0 to 100
 * is the percent done of a running download; the others tell states without a percent (-1 the
 * download waits to start, -1000 no status was reported), and the percent stays where it was.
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

    /** Takes the status the store reported; a running download's status is also its percent. */
    public void setProgressStatus(int status) {
        mProgressStatus = status;
        if (status >= 0 && status <= 100) {
            mProgressPercent = status;
        }
    }
}
