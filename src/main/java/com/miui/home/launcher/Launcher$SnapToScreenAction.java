/*
 * Deferred action that snaps the workspace to the screen index captured at construction, at the
 * time it runs.
 */
package com.miui.home.launcher;

class Launcher$SnapToScreenAction implements Runnable {
    final Launcher outer;
    final int snapToScreenIndex;

    Launcher$SnapToScreenAction(final Launcher launcher, final int snapToScreenIndex) {
        this.outer = launcher;
        this.snapToScreenIndex = snapToScreenIndex;
    }

    @Override
    public void run() {
        Launcher.workspaceOf(this.outer).snapToScreen(this.snapToScreenIndex);
    }
}
