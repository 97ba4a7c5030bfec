package com.miui.launcher.sosc.interfaces;

import com.miui.launcher.sosc.module.SoscEvent;

/**
 * Registered with the LauncherSoscController: told each split-screen (sosc) change it must follow,
 * asked whether it is still following one, and told to drop that when a newer change comes.
 */
public interface SoscingListener {
    void onSoscChange(SoscEvent event);

    boolean isInSoscing();

    void cancelSoscingAnim(boolean isPredict);
}
