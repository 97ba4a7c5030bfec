/*
 * Reads launcher options from an app's manifest meta-data bundle: hide flags, a
 * semicolon-separated list of activities that may not be hidden, and resource ids for a title and
 * content pair shown when the icon is deleted. Those ids name strings inside the app itself, so
 * PackageManager.getText resolves them against a package name. The constructor builds a default
 * pair, which getDeleteTip may replace. Each reader returns false or null when the bundle is null.
 */
package com.miui.home.launcher;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Pair;

import com.miui.home.launcher.uninstall.UninstallController;

import miuix.os.Build;

public class ThirdApplicationConfig {
    private Bundle mMetaDate;
    /**
     * Title and content of the delete prompt; it stays null until both ids are found or the
     * fallback applies, and either text may be null if getText cannot find it.
     */
    protected Pair<CharSequence, CharSequence> mDeleteTip;

    public ThirdApplicationConfig(ApplicationInfo appInfo, String resourcePackageName) {
        mMetaDate = appInfo.metaData;
        setDeleteTip(resourcePackageName);
    }

    private void setDeleteTip(String resourcePackageName) {
        if (mMetaDate != null ) {
            // getInt gives 0 for a missing key, so 0 means not set; both ids and a package name
            // are needed, or no tip is made.
            int label = mMetaDate.getInt("app_description_title");
            int content = mMetaDate.getInt("app_description_content");
            if((label != 0) && (content != 0) && (resourcePackageName != null) ) {
                mDeleteTip = new Pair<>(Application.getInstance().getPackageManager().getText(resourcePackageName, label, null), Application.getInstance().getPackageManager().getText(resourcePackageName, content, null));
            }
        }
    }

    /**
     * Outside IS_PELMELIO_LAUNCHER or without meta-data, this returns the tip built at construction,
     * possibly null. Uninstall text wins over hide text. Hide without both ids falls back to the
     * launcher's own strings. The result is kept in mDeleteTip, so a call that finds no ids
     * returns the previous tip.
     */
    public Pair<CharSequence, CharSequence> getDeleteTip(ShortcutInfo shortcutInfo) {
        if(Build.IS_PELMELIO_LAUNCHER && mMetaDate != null){
            int label = 0;
            int content = 0;
            Launcher launcher = Application.getLauncher();
            // Uninstall is checked first, so an app that can be uninstalled never gets the hide
            // text.
            if(UninstallController.isUninstallValid(shortcutInfo, launcher,false)){
                label = mMetaDate.getInt("app_uninstall_description_title");
                content = mMetaDate.getInt("app_uninstall_description_content");
            } else if (getGlobalHideAppItem()) {
                label = mMetaDate.getInt("app_remove_icon_description_title");
                content = mMetaDate.getInt("app_remove_icon_description_content");
                // A null package name also takes this fallback, even when both ids are set.
                if ((label == 0) || (content == 0) || (shortcutInfo.getPackageName() == null))  {
                    mDeleteTip = new Pair<>(Application.getInstance().getResources().getString(2131821618), Application.getInstance().getResources().getString(2131821617));
                    return mDeleteTip;
                }
            }
            // Reached from the uninstall branch, from the hide branch with both ids set, or with
            // label and content still 0 when neither branch applied, in which case mDeleteTip
            // stays unchanged.
            if((label != 0) && (content != 0) && (shortcutInfo.getPackageName() != null)) {
                mDeleteTip = new Pair<>(Application.getInstance().getPackageManager().getText(shortcutInfo.getPackageName(), label, null), Application.getInstance().getPackageManager().getText(shortcutInfo.getPackageName(), content, null));
            }
        }
        return mDeleteTip;
    }

    public boolean getGlobalHideAppItem() {
        if (mMetaDate != null ) {
            return mMetaDate.getBoolean("global_app_hide_enable", false);
        }
        return false;
    }

    public boolean getHiddenAppNotificationsItem() {
        if (mMetaDate != null ) {
            return mMetaDate.getBoolean("disable_notifications_when_app_hide", false);
        }
        return false;
    }

    public boolean getHideAppItem() {
        if (mMetaDate != null ) {
            return mMetaDate.getBoolean("app_hide_enable", false);
        }
        return false;
    }

    /**
     * Splits on ';': "a;b" gives [a, b], a trailing ';' adds no empty entry, and a missing key
     * gives null rather than an empty array.
     */
    public String[] getProhibitHiddenActivities() {
        String[] activities = null;
        if (mMetaDate != null) {
            String activityStrArray = mMetaDate.getString("prohibit_hide_activities", null);
            if (activityStrArray != null) {
                activities = activityStrArray.split(";");
            }
        }
        return activities;
    }
}
