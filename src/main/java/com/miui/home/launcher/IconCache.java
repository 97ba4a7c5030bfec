package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.miui.home.R;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.progress.ProgressShortcutInfo;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The icons the home screen shows, looked up once per item target and user: an app's icon is its
 * activity's icon from the package manager; a shortcut shows the icon of the app that made it.
 * A package's icons are dropped when the package changes.
 */
public class IconCache {
    private final Context mContext;
    private final HashMap<String, Drawable> mIcons = new HashMap<>();

    public IconCache(Context context) {
        mContext = context;
    }

    private static String keyOf(String packageName, ComponentName component, UserHandle user) {
        return packageName + "/" + (component == null ? "" : component.getClassName()) + "#" + user.getIdentifier();
    }

    /**
     * The item's icon; the system's default app icon when its app can't be found. An app being
     * downloaded shows the icon its store sent, else the default icon, as a bitmap the progress
     * is drawn over.
     */
    public synchronized Drawable getIcon(ShortcutInfo info) {
        if (info instanceof ProgressShortcutInfo) {
            Bitmap icon = ((ProgressShortcutInfo) info).getIconBitmap();
            if (icon == null) {
                icon = Utilities.createIconBitmap(mContext.getPackageManager().getDefaultActivityIcon());
            }
            return new BitmapDrawable(mContext.getResources(), icon);
        }
        String packageName = info.getIconPackage() != null ? info.getIconPackage() : info.getPackageName();
        ComponentName component = info.isApplicatoin() ? info.getTargetComponent() : null;
        String key = keyOf(packageName, component, info.getUser());
        Drawable icon = mIcons.get(key);
        if (icon == null) {
            icon = loadIcon(packageName, component);
            mIcons.put(key, icon);
        }
        return icon;
    }

    private Drawable loadIcon(String packageName, ComponentName component) {
        PackageManager pm = mContext.getPackageManager();
        try {
            if (component != null) {
                return pm.getActivityIcon(component);
            }
            if (packageName != null) {
                return pm.getApplicationIcon(packageName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the default icon below
        }
        return pm.getDefaultActivityIcon();
    }

    /** The icon of the app's activity as the user sees it, with the work badge for another profile's app. */
    public Drawable getAppUserBadgedIcon(ComponentName component, UserHandle user) {
        String key = keyOf(component.getPackageName(), component, user);
        Drawable icon;
        synchronized (this) {
            icon = mIcons.get(key);
            if (icon == null) {
                icon = loadIcon(component.getPackageName(), component);
                mIcons.put(key, icon);
            }
        }
        return mContext.getPackageManager().getUserBadgedIcon(icon, user);
    }

    /** The plate a pair icon shows its two app icons on. */
    public Drawable getPairIconBg() {
        return mContext.getDrawable(R.drawable.pair_icon_bg);
    }

    /** The light of the download animation over an app being downloaded, made once. */
    public synchronized Bitmap getMamlDownloadLight() {
        if (mMamlDownloadLight == null) {
            mMamlDownloadLight = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.new_install_light);
        }
        return mMamlDownloadLight;
    }

    private Bitmap mMamlDownloadLight;

    /** Forgets the icons of the package, so that they are looked up again. */
    public synchronized void remove(String packageName) {
        Iterator<String> keys = mIcons.keySet().iterator();
        while (keys.hasNext()) {
            if (keys.next().startsWith(packageName + "/")) {
                keys.remove();
            }
        }
    }
}
