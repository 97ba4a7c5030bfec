package com.miui.home.launcher.newInstallIndicator.Global;

import com.miui.home.launcher.newInstallIndicator.CN.CNNewInstallIndicatorController;
import com.miui.home.launcher.newInstallIndicator.NewInstallIndicatorController;

/**
 * The global launcher's new-install marks: the same rule as the Chinese launcher's (an app is
 * new from its install until it is first opened), with an instance of its own.
 */
public class GlobalNewInstallIndicatorController extends CNNewInstallIndicatorController {
    private static final GlobalNewInstallIndicatorController sInstance = new GlobalNewInstallIndicatorController();

    private GlobalNewInstallIndicatorController() {
    }

    public static NewInstallIndicatorController getController() {
        return sInstance;
    }
}
