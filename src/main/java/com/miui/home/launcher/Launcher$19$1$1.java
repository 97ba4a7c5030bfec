package com.miui.home.launcher;

/**
 * The end of Launcher$19's showing of a folder: the interval is over, so the folder closes.
 */
class Launcher$19$1$1 implements Runnable {
    final Launcher$19$1 parent;

    Launcher$19$1$1(final Launcher$19$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.parent.this$0.closeFolder();
    }
}
