/*
 * Gives CommercialCommons.filterByLauncherApps the package name of each global preinstall wrapper,
 * so GlobalPreinstallableFolderShortcutsAdapter.setData can drop the apps already installed with a
 * launchable activity.
 */
package com.miui.home.launcher.commercial.preinstall.global;

import com.miui.home.launcher.commercial.CommercialCommons$Extractor;

class GlobalPreinstallableFolderShortcutsAdapter$PackageExtractor extends CommercialCommons$Extractor<FolderPreinstallAdInfoWrapper> {
    final GlobalPreinstallableFolderShortcutsAdapter adapter;

    GlobalPreinstallableFolderShortcutsAdapter$PackageExtractor(GlobalPreinstallableFolderShortcutsAdapter globalPreinstallableFolderShortcutsAdapter) {
        this.adapter = globalPreinstallableFolderShortcutsAdapter;
    }

    public String getPackageName(FolderPreinstallAdInfoWrapper folderPreinstallAdInfoWrapper) {
        // The name set from the ad service's answer; when it is null or empty,
        // filterByLauncherApps keeps the item.
        return folderPreinstallAdInfoWrapper.getPackageName();
    }

}
