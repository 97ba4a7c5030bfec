package com.miui.home.launcher;

/**
 * An icon of an app that may be newly installed: who installed its app, and whether the app was
 * installed while the home screen ran and not opened since (NewInstallIconContainer lists those).
 */
public interface NewInstallAppIcon {
    String getInstallerPackageName();

    boolean isNewInstalled();
}
