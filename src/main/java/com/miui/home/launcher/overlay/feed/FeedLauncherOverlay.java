package com.miui.home.launcher.overlay.feed;

import android.os.Bundle;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.overlay.LauncherOverlay;
import com.miui.home.launcher.overlay.LauncherOverlayMIUI;

/** The feed's overlay joined to the home screen: the launcher holds it while its service is there. */
public class FeedLauncherOverlay extends LauncherOverlayMIUI {
    public FeedLauncherOverlay(Launcher launcher) {
        super(launcher);
    }

    @Override
    public void setLauncherOverlay(LauncherOverlay launcherOverlay) {
        mLauncher.setFeedOverlay(launcherOverlay);
    }

    /** The feed takes no items of the home screen. */
    @Override
    public int requestInstallApp(ItemInfo info, boolean create, Bundle options) {
        return -1;
    }
}
