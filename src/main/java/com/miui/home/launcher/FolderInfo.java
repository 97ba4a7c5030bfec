package com.miui.home.launcher;

import android.content.Context;

import com.miui.home.launcher.commercial.recommend.RecommendController;

import java.util.ArrayList;

/**
 * A folder on the home screen and the shortcuts it holds.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    /** Whether an app-prediction folder (itemType 21) fills itself with predicted apps. */
    private boolean mIsAppPredictOpen;
    private RecommendController mRecommendController;
    /** Whether the folder is open on the screen; folders only show as items in this build. */
    public boolean opened;

    public ArrayList<ShortcutInfo> getContents() {
        return contents;
    }

    /**
     * Folders of the default layout may store their title as a resource name, e.g.
     * "com.miui.home:string/default_folder_title_recommend"; with a context it is shown as that
     * string. Other titles, or no context, give the stored title.
     */
    @Override
    public CharSequence getTitle(Context context) {
        if (context != null && title != null && title.toString().contains(":string/")) {
            int resId = context.getResources().getIdentifier(title.toString(), null, null);
            if (resId != 0) {
                return context.getString(resId);
            }
        }
        return title;
    }

    /** The folder icon's size on the home screen in cells, e.g. "1x1" or "2x2" for a big folder. */
    public String getFolderGridSize() {
        return spanX + "x" + spanY;
    }

    /** The controller of the apps this folder recommends; every folder has one, made on first use. */
    public synchronized RecommendController getRecommendController() {
        if (mRecommendController == null) {
            mRecommendController = RecommendController.getController(this);
        }
        return mRecommendController;
    }

    /** The default layout's recommend folder, known by its title's resource name. */
    public boolean isRecommendFolder() {
        return "com.miui.home:string/default_folder_title_recommend".equals(title);
    }

    public boolean canRecommendAppsScreenShow() {
        return getRecommendController().canRecommendScreenShow();
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * The recommend switch of this folder was turned on or off; if the folder is open, its
     * recommend screen shows or hides to match.
     */
    public void onRecommendAppsSwitchStateChanged(boolean isOn) {
        Launcher launcher = Application.getLauncher();
        if (opened && launcher != null) {
            launcher.getFolderCling().updateRecommendScreenVisibility(true);
        }
    }

    /** The folder's contents changed: the running launcher shows it again, with its new count. */
    public void notifyDataSetChanged() {
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.refreshBoundItems();
        }
    }

    public boolean isAppPredictOpen() {
        return mIsAppPredictOpen;
    }

    /** The package of each shortcut in the folder, in folder order; entries without one are left out. */
    public ArrayList<String> getPackageNameList() {
        ArrayList<String> packageNames = new ArrayList<>();
        for (ShortcutInfo shortcutInfo : new ArrayList<>(contents)) {
            String packageName = shortcutInfo.getPackageName();
            if (packageName != null) {
                packageNames.add(packageName);
            }
        }
        return packageNames;
    }
}
