package com.miui.launcher.common;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

/**
 * An app's shortcut (LauncherApps' ShortcutInfo) as the home screen uses it: who publishes it,
 * its id and label, and the intent an icon on the home screen keeps to start it again.
 */
public class ShortcutInfoCompat {
    /** Marks an icon's intent as one that starts an app's shortcut rather than an activity. */
    public static final String INTENT_CATEGORY = "com.miui.home.launcher.DEEP_SHORTCUT";
    /** The extra of that intent that holds the shortcut's id. */
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";

    private final ShortcutInfo mShortcutInfo;

    public ShortcutInfoCompat(ShortcutInfo shortcutInfo) {
        mShortcutInfo = shortcutInfo;
    }

    /**
     * The intent an icon of this shortcut keeps: the publishing app's package and activity, with
     * the shortcut's id, under INTENT_CATEGORY.
     */
    public Intent makeIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(INTENT_CATEGORY)
                .setComponent(getActivity())
                .setPackage(getPackage())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                .putExtra(EXTRA_SHORTCUT_ID, getId());
    }

    public String getPackage() {
        return mShortcutInfo.getPackage();
    }

    public android.os.UserHandle getUserHandle() {
        return mShortcutInfo.getUserHandle();
    }

    public String getId() {
        return mShortcutInfo.getId();
    }

    public CharSequence getShortLabel() {
        return mShortcutInfo.getShortLabel();
    }

    /** The publishing app's activity the shortcut belongs to; null when it names none. */
    public ComponentName getActivity() {
        return mShortcutInfo.getActivity();
    }
}
