package com.miui.home.launcher;

import android.content.Context;

import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.commercial.recommend.RecommendController;
import com.miui.home.launcher.folder.AppPredictHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder on the home screen and the shortcuts it holds. The folder's icon (FolderIcon) and, while
 * it is open, its grid (the ShortcutsAdapter of getAdapter) show its contents; both show them again
 * when they change (notifyDataSetChanged).
 */
public class FolderInfo extends ItemInfo {
    /** The preference that holds whether a big folder (itemType 21) shows the apps the prediction service expects next. */
    private static final String KEY_APP_PREDICT_OPEN = "key_enable_app_predict_";
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    private RecommendController mRecommendController;
    /** Whether the folder is open on the screen. */
    public boolean opened;
    private ShortcutsAdapter mAdapter;
    private com.miui.home.launcher.commercial.preinstall.FolderPreinstallManager mPreinstallManager;
    /** The icon showing the folder, the one bound last. */
    private FolderIcon mFolderIcon;
    /** The apps the prediction service expects next, as items of the home screen; null before its first answer. */
    private volatile List<ShortcutInfo> mAppPredictList;

    public ArrayList<ShortcutInfo> getContents() {
        return contents;
    }

    public int count() {
        return contents.size();
    }

    /**
     * The adapter of the folder's grid; made on first use, with the first context asking. The
     * default layout's recommend folder also shows the ad service's preinstall apps in its free
     * places (global or CN, as its preinstall manager is).
     */
    public synchronized ShortcutsAdapter getAdapter(Context context) {
        if (mAdapter == null) {
            if (!isRecommendFolder()) {
                mAdapter = new ShortcutsAdapter(context, this);
            } else if (getPreinstallManager() instanceof com.miui.home.launcher.commercial.preinstall.global.GlobalFolderPreinstallManager) {
                mAdapter = new com.miui.home.launcher.commercial.preinstall.global.GlobalPreinstallableFolderShortcutsAdapter(context, this);
            } else {
                mAdapter = new com.miui.home.launcher.commercial.preinstall.cn.CNPreinstallableFolderShortcutsAdapter(context, this);
            }
        }
        return mAdapter;
    }

    /** The manager of the folder's preinstall apps; made on first use. */
    public synchronized com.miui.home.launcher.commercial.preinstall.FolderPreinstallManager getPreinstallManager() {
        if (mPreinstallManager == null) {
            mPreinstallManager = com.miui.home.launcher.commercial.preinstall.FolderPreinstallManager.getManager();
        }
        return mPreinstallManager;
    }

    void setFolderIcon(FolderIcon folderIcon) {
        mFolderIcon = folderIcon;
    }

    public FolderIcon getFolderIcon() {
        return mFolderIcon;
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

    /** Renames the folder: the new title is saved in its favorites row and its icon shows it. */
    public void setTitle(CharSequence newTitle, Context context) {
        title = newTitle;
        LauncherModel.updateTitleInDatabase(context, this);
        if (mFolderIcon != null) {
            mFolderIcon.setTitle(getTitle(context));
        }
    }

    /**
     * Puts the item in the folder as its last item; with save, its new place (this folder) is
     * written to its favorites row. Items join folders alike in every launcher mode. The folder's
     * views show it. An item of a folder sits on no screen (screen -1); its cellX is its place,
     * one past the last item's, as the loader orders a folder's items by cellX, then by id.
     */
    public void add(ShortcutInfo item, boolean save, LauncherMode mode) {
        long startContainer = item.container;
        item.container = id;
        item.screenId = -1;
        item.cellX = contents.isEmpty() ? 0 : contents.get(contents.size() - 1).cellX + 1;
        item.cellY = 0;
        contents.add(item);
        if (save) {
            LauncherModel.updateItemInDatabase(Application.getInstance(), item);
        }
        if (startContainer != id) {
            com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(
                    new com.miui.home.launcher.common.messages.ChangeContainerOnDropMessage(startContainer, id, item));
        }
        notifyDataSetChanged();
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

    /** The Russia preinstall folder, known by its title's resource name. */
    public boolean isRussiaFolder() {
        return com.miui.home.launcher.russia.RussiaPreInstallUtils.RUSSIA_FOLDER_TITLE.equals(title);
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
        if (mAdapter != null) {
            mAdapter.onRecommendAppsEnableChanged(isOn);
        }
        Launcher launcher = Application.getLauncher();
        if (opened && launcher != null) {
            launcher.getFolderCling().updateRecommendScreenVisibility(true);
        }
    }

    /** The folder's contents changed: its open grid and its icon show them again. */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mFolderIcon != null) {
            mFolderIcon.loadItemIcons(false);
        }
    }

    /**
     * A big folder (itemType 21) that the user set to show the apps the prediction service
     * expects next, in place of its first items; the setting is kept per folder.
     */
    public boolean isAppPredictOpen() {
        return itemType == 21 && PreferenceUtils.getBoolean(Application.getInstance(), KEY_APP_PREDICT_OPEN + id, false);
    }

    /** Turns the folder's predicted apps on or off; the prediction service hears of it. */
    public void setAppPredictOpen(boolean open) {
        PreferenceUtils.putBoolean(Application.getInstance(), KEY_APP_PREDICT_OPEN + id, open);
        if (!open) {
            mAppPredictList = null;
        }
        AppPredictHelper.INSTANCE.onAppPredictSwitchChanged();
        notifyDataSetChanged();
    }

    public List<ShortcutInfo> getAppPredictList() {
        return mAppPredictList;
    }

    public void setAppPredictList(List<ShortcutInfo> appPredictList) {
        mAppPredictList = appPredictList;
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
