/*
 * Answers privacy initialization callbacks by forwarding to the launcher singleton. On success it
 * schedules a drawer-mode update from cloud config 5000 ms later; on failure it refreshes the
 * all-apps indicator at once. Both paths do nothing when no launcher exists, and on success the
 * check runs inside the delayed task, so a launcher that is gone by then is tolerated.
 */
package com.mi.globallauncher;

import com.mi.globallauncher.branchInterface.PrivacyInitCallBack;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.Utilities;

class BranchClientImplementPrivacyCallBack implements PrivacyInitCallBack {
    final BranchClientImplement outer;

    BranchClientImplementPrivacyCallBack(BranchClientImplement branchClientImplement) {
        this.outer = branchClientImplement;
    }

    public boolean isDrawerMode() {
        return LauncherModeController.isDrawerMode();
    }

    public void onConfigSucceed() {
        Utilities.useViewToPostDelay(() -> {
            if (Application.getLauncher() != null) {
                BranchClientImplement.getInstance().updateDrawerModeForCloudConfig(Application.getLauncher());
            }
        }, 5000L);
    }

    public void onConfigFailed() {
        if (Application.getLauncher() != null) {
            BranchClientImplement.getInstance().updateAllAppsIndicator(Application.getLauncher());
        }
    }
}
