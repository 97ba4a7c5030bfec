package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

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

    /** The item's icon; the system's default app icon when its app can't be found. */
    public synchronized Drawable getIcon(ShortcutInfo info) {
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
