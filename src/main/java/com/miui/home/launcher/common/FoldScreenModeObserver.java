package com.miui.home.launcher.common;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;

import java.util.function.Supplier;

/**
 * Notices the fold screen mode changing (the large inner screen taken into use or left) between
 * one look and the next.
 */
public class FoldScreenModeObserver {
    private boolean mIsInFoldLargeScreen = DeviceConfig.isInFoldLargeScreen(Application.getInstance());

    /**
     * Runs action and returns true when the mode differs from the one seen last (at construction
     * or at the previous change); otherwise returns false.
     */
    public boolean runWhenScreenModeChange(Supplier<?> action) {
        boolean isInFoldLargeScreen = DeviceConfig.isInFoldLargeScreen(Application.getInstance());
        if (isInFoldLargeScreen == mIsInFoldLargeScreen) {
            return false;
        }
        mIsInFoldLargeScreen = isInFoldLargeScreen;
        action.get();
        return true;
    }
}
