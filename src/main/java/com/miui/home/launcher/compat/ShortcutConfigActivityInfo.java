package com.miui.home.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.miui.home.launcher.ItemInfo;

/**
 * An app's activity that makes a shortcut (it answers Intent.ACTION_CREATE_SHORTCUT), as the
 * widget list offers it: its label and icon are the activity's.
 */
public class ShortcutConfigActivityInfo extends ItemInfo {
    private final Context mContext;
    private final ActivityInfo mActivityInfo;

    public ShortcutConfigActivityInfo(Context context, ActivityInfo activityInfo) {
        mContext = context;
        mActivityInfo = activityInfo;
        mIntent = new android.content.Intent(android.content.Intent.ACTION_CREATE_SHORTCUT)
                .setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
    }

    public CharSequence getLabel() {
        return mActivityInfo.loadLabel(mContext.getPackageManager());
    }

    /** The activity's icon at the display's density. */
    public Drawable getFullResIcon() {
        PackageManager pm = mContext.getPackageManager();
        return mActivityInfo.loadIcon(pm);
    }
}
