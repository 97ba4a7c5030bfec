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

    /** Whether the item is picked in a multi-selection of the home screen. */
    private boolean mIsChecked;

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        mIsChecked = isChecked;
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
}
