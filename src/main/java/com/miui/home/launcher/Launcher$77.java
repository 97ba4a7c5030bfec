package com.miui.home.launcher;

class Launcher$77 implements Runnable {
    final Launcher outer;

    Launcher$77(final Launcher launcher) {
        this.outer = launcher;
    }

    @Override
    public void run() {
        // Closes a folder only if one is showing; otherwise does nothing.
        if (this.outer.isFolderShowing()) {
            this.outer.closeFolder();
        }
    }
}
