package com.mi.globallauncher.local;

import android.graphics.drawable.Drawable;

/**
 * An app the user opens often, as the search mask shows it: its name and icon. The mask hands the
 * same object back to its FrequentUsedAppClickListener when the app is tapped.
 */
public class FrequentUsedAppInfo {
    private final CharSequence mTitle;
    private final Drawable mIcon;

    public FrequentUsedAppInfo(CharSequence title, Drawable icon) {
        mTitle = title;
        mIcon = icon;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public Drawable getIcon() {
        return mIcon;
    }
}
