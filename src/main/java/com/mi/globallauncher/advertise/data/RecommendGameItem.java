package com.mi.globallauncher.advertise.data;

import android.graphics.drawable.Drawable;

/**
 * A game or app recommended in the search mask: its name and icon. The mask hands the same object
 * back to its click listener when it is tapped.
 */
public class RecommendGameItem {
    private final CharSequence mTitle;
    private final Drawable mIcon;

    public RecommendGameItem(CharSequence title, Drawable icon) {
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
