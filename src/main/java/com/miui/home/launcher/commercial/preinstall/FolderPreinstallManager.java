/*
 * Region-neutral contract for folder preinstall managers. It covers taps on recommended items,
 * folder deletion, launcher teardown, app installs and removal of a recommended item. getManager
 * chooses the CN or global implementation from the region flag.
 */
package com.miui.home.launcher.commercial.preinstall;

import com.miui.home.launcher.RemoteShortcutInfo;
import com.miui.home.launcher.commercial.preinstall.cn.CNFolderPreinstallManager;
import com.miui.home.launcher.commercial.preinstall.global.GlobalFolderPreinstallManager;

import miuix.os.Build;

/**
 * Callers get instances only through getManager, so each folder can own its own manager.
 */
public abstract class FolderPreinstallManager {

    /**
     * Each call returns a new manager: the global one when Build.IS_PELMELIO_LAUNCHER is set,
     * otherwise the CN one.
     */
    public static FolderPreinstallManager getManager() {
        if (Build.IS_PELMELIO_LAUNCHER) {
            return new GlobalFolderPreinstallManager();
        }
        return new CNFolderPreinstallManager();
    }

    public abstract void handleClick(RemoteShortcutInfo info);

    public abstract void onFolderDeleted();

    public abstract void onLauncherDestroy();

    public abstract void onAppAdded(String packageName);

    public abstract void onPreinstallItemDeleted(String packageName);
}
