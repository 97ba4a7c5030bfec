/*
 * Packages a call to the static upgradeMaMlTask as a Runnable so that the upgrade can be
 * scheduled. The launcher, name, package name and position are all captured at construction.
 */
package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.Launcher;

public final class AssistantInstallCallbackMaMlRunnable implements Runnable {
    private final Launcher launcher;
    private final String name;
    private final String packageName;
    private final int position;

    public AssistantInstallCallbackMaMlRunnable(Launcher launcher,
                                                String name,
                                                String packageName,
                                                int position) {
        this.launcher = launcher;
        this.name = name;
        this.packageName = packageName;
        this.position = position;
    }

    @Override
    public final void run() {
        AssistantInstallCallback.upgradeMaMlTask(
            this.launcher, this.name, this.packageName, this.position);
    }
}
