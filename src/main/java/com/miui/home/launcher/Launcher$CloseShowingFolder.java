/*
 * Closes the launcher's folder if one is showing; with no folder shown it does nothing.
 */
package com.miui.home.launcher;

class Launcher$CloseShowingFolder implements Runnable {
    final Launcher outer;

    Launcher$CloseShowingFolder(final Launcher launcher) {
        this.outer = launcher;
    }

    @Override
    public void run() {
        if (this.outer.isFolderShowing()) {
            this.outer.closeFolder();
        }
    }
}
