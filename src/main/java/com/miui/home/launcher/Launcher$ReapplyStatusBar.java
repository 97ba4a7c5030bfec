package com.miui.home.launcher;

class Launcher$ReapplyStatusBar implements Runnable {
    final Launcher outer;

    Launcher$ReapplyStatusBar(final Launcher launcher) {
        this.outer = launcher;
    }

    @Override
    public void run() {
        // Reapplies the status bar state held by isStatusBarShownOf.
        this.outer.showStatusBar(Launcher.isStatusBarShownOf(this.outer));
    }
}
