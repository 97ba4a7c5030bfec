package com.miui.home.launcher;

import com.miui.home.launcher.common.Utilities;

class Launcher$30$1 implements Runnable {
    final Launcher$30 parent;

    Launcher$30$1(final Launcher$30 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Uses the application context, not the activity, for the refresh.
        Utilities.refreshDoubleTapLock(this.parent.this$0.getApplicationContext());
    }
}
