package com.miui.home.launcher;

class Launcher$SnapToScreenAction implements Runnable {
    final Launcher outer;
    final int val$snapToScreenIndex;

    Launcher$SnapToScreenAction(final Launcher launcher, final int val$snapToScreenIndex) {
        this.outer = launcher;
        this.val$snapToScreenIndex = val$snapToScreenIndex;
    }

    @Override
    public void run() {
        // The index is fixed when this runnable is created, not when it runs.
        Launcher.workspaceOf(this.outer).snapToScreen(this.val$snapToScreenIndex);
    }
}
