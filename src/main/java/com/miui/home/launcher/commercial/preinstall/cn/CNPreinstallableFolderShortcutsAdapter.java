/*
 * CN folder adapter that shows recommendations from the folder's CNFolderPreinstallManager. The
 * constructor casts the folder's manager to the CN type and registers itself with it, so the
 * folder must already hold a CN manager. The manager pushes items in through setData and loads
 * icons through loadIcon. Binding calls handleView, and turning recommended apps off clears the
 * manager.
 */
package com.miui.home.launcher.commercial.preinstall.cn;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.commercial.preinstall.BasePreinstallFolderAdapter;

import java.util.List;

public class CNPreinstallableFolderShortcutsAdapter extends BasePreinstallFolderAdapter {

    /**
     * Static and never changed in this class, so the cap stays unlimited. getCount then shows
     * every real item plus every recommendation outside editing.
     */
    private static int sVisibleContentCapacity = Integer.MAX_VALUE;

    private CNFolderPreinstallManager mPreinstallManager;

    public CNPreinstallableFolderShortcutsAdapter(Context context, FolderInfo folder) {
        super(context, folder);
        // A ClassCastException is thrown if the folder holds a manager of another type.
        this.mPreinstallManager = (CNFolderPreinstallManager) folder.getPreinstallManager();
        mPreinstallManager.setRecommendFolderAdapter(this);
    }

    @Override
    public ShortcutIcon createShortcutIcon(ViewGroup root, ShortcutInfo info) {
        ShortcutIcon shortcutIcon = ShortcutIcon.fromXml(R.layout.folder_shortcut_icon_recommend_apps, mLauncher, root,
                info);
        return shortcutIcon;
    }

    @Override
    protected int getMaxShowingCount() {
        return sVisibleContentCapacity;
    }

    public List<RemoteShortcutInfo> getShowingPreinstallList() {
        return mShowingPreinstallList;
    }

    /** Whether the folder whose grid this is shows open now. */
    boolean isFolderOpened() {
        return mInfo.isOpened();
    }

    @Override
    protected void loadDrawable(ShortcutInfo info, ShortcutIcon icon) {
        if (icon != null && info instanceof RemoteShortcutInfo) {
            // The callback stores the drawable on the item, so later getView calls skip loading.
            mPreinstallManager.loadIcon((RemoteShortcutInfo) info, drawable -> {
                info.setIconDrawable(drawable);
                icon.setIconImageView(drawable, null);
            });
        }
    }

    @Override
    public void onBinded(boolean bound) {
        super.onBinded(bound);
        mPreinstallManager.handleView();
    }

    @Override
    protected void onRecommendAppsEnableChanged(boolean enableRecommendedApps) {
        super.onRecommendAppsEnableChanged(enableRecommendedApps);
        if (!enableRecommendedApps) {
            mPreinstallManager.clear();
        }
    }

    public void setData(List<RemoteShortcutInfo> itemList, boolean handleEmpty) {
        // A null or empty list keeps the current items unless handleEmpty is set, so the caller
        // decides whether an empty result clears the grid.
        if (itemList == null || itemList.isEmpty()) {
            if (handleEmpty) {
                clearPreinstallAds();
            }
        } else {
            // Replaces rather than appends: the old items are cleared first.
            clearPreinstallAds();
            mShowingPreinstallList.addAll(itemList);
        }

        // The grid refreshes in every case, even when nothing changed.
        notifyDataSetChanged();
    }
}
