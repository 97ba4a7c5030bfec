package com.miui.home.launcher.compat;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * The system-version-10 style: menu items take the theme's list item metrics (the small list
 * item height and the small list item text size).
 */
class LauncherStyleCompatV10 extends LauncherStyleCompat {
    LauncherStyleCompatV10(Context context) {
        super(context);
    }

    public int getLauncherMenuItemMinHeight() {
        TypedArray a = mContext.obtainStyledAttributes(new int[]{android.R.attr.listPreferredItemHeightSmall});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }

    public int getLauncherMenuItemTitleSize() {
        TypedArray appearance = mContext.obtainStyledAttributes(new int[]{android.R.attr.textAppearanceListItemSmall});
        int appearanceId = appearance.getResourceId(0, 0);
        appearance.recycle();
        TypedArray a = mContext.obtainStyledAttributes(appearanceId, new int[]{android.R.attr.textSize});
        try {
            return a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }
}
