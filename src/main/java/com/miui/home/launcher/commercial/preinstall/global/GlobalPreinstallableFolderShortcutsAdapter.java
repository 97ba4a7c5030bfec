package com.miui.home.launcher.commercial.preinstall.global;

import android.content.Context;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.commercial.CommercialCommons;
import com.miui.home.launcher.commercial.preinstall.BasePreinstallFolderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder's grid on global builds with the ad service's preinstall apps after the folder's own
 * items, up to one page; apps installed meanwhile are left out. The apps' icons are the default
 * icon (global builds have no image service).
 */
public class GlobalPreinstallableFolderShortcutsAdapter extends BasePreinstallFolderAdapter {
    /** One folder page of 3 x 3. */
    private static final int MAX_SHOWING_COUNT = 9;

    public GlobalPreinstallableFolderShortcutsAdapter(Context context, FolderInfo folder) {
        super(context, folder);
        ((GlobalFolderPreinstallManager) folder.getPreinstallManager()).setFolderAdapter(this);
    }

    @Override
    protected int getMaxShowingCount() {
        return MAX_SHOWING_COUNT;
    }

    @Override
    protected void loadDrawable(ShortcutInfo info, ShortcutIcon icon) {
        icon.setIconImageView(Application.getLauncherApplication().getIconCache().getIcon(info), null);
    }

    List<com.miui.home.launcher.RemoteShortcutInfo> getShowingPreinstallItems() {
        return mShowingPreinstallList;
    }

    /** Shows the apps (on the main thread), leaving out those installed now. */
    public void setData(List<FolderPreinstallAdInfoWrapper> items) {
        List<FolderPreinstallAdInfoWrapper> shown = new ArrayList<>(items);
        CommercialCommons.filterByLauncherApps(shown, new GlobalPreinstallableFolderShortcutsAdapter$PackageExtractor(this));
        clearPreinstallAds();
        mShowingPreinstallList.addAll(shown);
        notifyDataSetChanged();
    }
}
