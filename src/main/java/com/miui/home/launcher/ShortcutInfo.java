package com.miui.home.launcher;

/**
 * An app or shortcut icon on the home screen or in a folder.
 */
public class ShortcutInfo extends ItemInfo {
    /** How the icon is drawn; 3 and 5 are the toggle icons. */
    public int mIconType;

    /** An app's entry (itemType 0), as opposed to a shortcut another app made. */
    public boolean isApplicatoin() {
        return itemType == 0;
    }

    /** The package whose icon the item shows; for an app's shortcut, the app that publishes it. */
    private String mIconPackage;

    public String getIconPackage() {
        return mIconPackage;
    }

    public void setIconPackage(String iconPackage) {
        mIconPackage = iconPackage;
    }

    /** The id of the user profile the item belongs to. */
    public int getUserId() {
        return user.getIdentifier();
    }

    /** A shortcut shows one app; a pair of apps started together (PairShortcutInfo) is not in this build. */
    public boolean isPairIcon() {
        return false;
    }

    /** The label the item shows, as text. */
    public String getLable() {
        return title == null ? null : title.toString();
    }

    /** The package that installed the item's app, as the package manager records it; null when unknown. */
    public String getInstallerPackageName() {
        try {
            return Application.getInstance().getPackageManager().getInstallSourceInfo(getPackageName()).getInstallingPackageName();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The component the item starts; null for an item that names a package only. */
    public android.content.ComponentName getComponentName() {
        return getTargetComponent();
    }

    /** The item's icon as a drawable of its own (the cached one is shared), for a folder's preview. */
    public android.graphics.drawable.Drawable getIconDrawable(android.content.Context context, IconCache iconCache) {
        return getIconDrawable(context, iconCache, null);
    }

    /**
     * The item's icon as a drawable of its own; reuse, a drawable a view already shows, is given
     * back when it already draws this icon.
     */
    public android.graphics.drawable.Drawable getIconDrawable(android.content.Context context, IconCache iconCache, android.graphics.drawable.Drawable reuse) {
        android.graphics.drawable.Drawable icon = iconCache.getIcon(this);
        android.graphics.drawable.Drawable.ConstantState state = icon.getConstantState();
        if (state == null) {
            return icon;
        }
        if (reuse != null && reuse.getConstantState() == state) {
            return reuse;
        }
        return state.newDrawable(context.getResources()).mutate();
    }

    /**
     * How the item's icon is tinted: grey while the system has its app paused (suspended), as the
     * app can't start then; null otherwise.
     */
    public android.graphics.ColorFilter getColorFilter() {
        String packageName = getPackageName();
        if (packageName == null) {
            return null;
        }
        try {
            if (Application.getInstance().getPackageManager().isPackageSuspended(packageName)) {
                android.graphics.ColorMatrix grey = new android.graphics.ColorMatrix();
                grey.setSaturation(0);
                return new android.graphics.ColorMatrixColorFilter(grey);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // not installed: nothing to tint
        }
        return null;
    }

    /** The item was tapped in view (e.g. a big folder's preview): it starts as a tap on its icon does. */
    public void handleClick(Launcher launcher, android.view.View view) {
        launcher.onClick(view);
    }
}
