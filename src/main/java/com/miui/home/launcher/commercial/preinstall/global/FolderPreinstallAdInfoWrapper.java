package com.miui.home.launcher.commercial.preinstall.global;

import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.msa.preinstall.v1.PreinstallAdInfo;

/**
 * A folder's preinstall app on global builds: the item the folder shows (itemType 15), wrapping
 * the ad service's answer for it, which is what clicks and views are reported with.
 */
public class FolderPreinstallAdInfoWrapper extends RemoteShortcutInfo {
    private final PreinstallAdInfo mAdInfo;

    public FolderPreinstallAdInfoWrapper(PreinstallAdInfo adInfo) {
        super(15);
        this.mAdInfo = adInfo;
        this.id = -1;
        this.title = adInfo.getTitle();
        setAppId(adInfo.getId());
        setPackageName(adInfo.getPackageName());
        setNetIconUrl(adInfo.getIconUrl());
    }

    public PreinstallAdInfo getAdInfo() {
        return mAdInfo;
    }
}
