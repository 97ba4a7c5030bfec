package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.util.ComponentKey;

import java.util.function.Consumer;

/**
 * An app as the all-apps list holds it: one launchable activity of one user profile, started by
 * its launch intent. Beside what every item has, it keeps what the drawer sorts and groups it
 * by: the drawer category its app falls into, its icon once loaded, the colour group of that
 * icon (0 until worked out) and when it was last started from the launcher.
 */
public class AppInfo extends ShortcutInfo {
    /** The app falls into none of the drawer's categories. */
    public static final int NO_CATEGORY = Integer.MIN_VALUE;

    public ComponentName componentName;
    public long firstInstallTime;
    private int mCategoryId = NO_CATEGORY;
    private volatile Drawable mIconDrawable;
    private Integer mIconColorType = 0;
    private long mLastUseTime;

    public AppInfo(LauncherActivityInfo info, int categoryId) {
        componentName = info.getComponentName();
        user = info.getUser();
        title = info.getLabel();
        itemType = 0;
        firstInstallTime = info.getFirstInstallTime();
        mCategoryId = categoryId;
        mIntent = makeLaunchIntent(componentName);
    }

    /** The intent the home screen starts an app with: its main entry, in a task of its own. */
    public static Intent makeLaunchIntent(ComponentName component) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public ComponentKey toComponentKey() {
        return new ComponentKey(componentName, user);
    }

    /** The drawer category (a built-in category id of the category provider), or NO_CATEGORY. */
    public int getCategoryId() {
        return mCategoryId;
    }

    /** The icon as last loaded for the drawer; null until then. */
    public Drawable getIconDrawable() {
        return mIconDrawable;
    }

    public void setIconDrawable(Drawable drawable) {
        mIconDrawable = drawable;
    }

    /**
     * Loads the icon off the main thread (reusing the drawable given when it draws this icon);
     * the callback gets it on that thread.
     */
    public void getIconAsync(Context context, IconCache iconCache, Drawable reuse, Consumer<Drawable> callback) {
        BackgroundThread.post(() -> callback.accept(getIconDrawable(context, iconCache, reuse)));
    }

    /** The colour group of the icon (ColorFilterContainerView's types), 0 while not worked out. */
    public Integer getIconColorType() {
        return mIconColorType;
    }

    public void setIconColorType(int colorType) {
        mIconColorType = colorType;
    }

    public long getLastUseTime() {
        return mLastUseTime;
    }

    /** The app was just started from the launcher. */
    public void updateLastUseTime() {
        mLastUseTime = System.currentTimeMillis();
    }

    /** The same app loaded again: what the drawer learnt of it before carries over. */
    public void keepDrawerState(AppInfo previous) {
        mLastUseTime = previous.mLastUseTime;
        mIconColorType = previous.mIconColorType;
    }

    /** A new home screen item that starts this app, not yet placed nor saved. */
    public ShortcutInfo makeShortcut() {
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.title = title;
        shortcut.mIntent = makeLaunchIntent(componentName);
        shortcut.itemType = 0;
        shortcut.user = user;
        return shortcut;
    }
}
