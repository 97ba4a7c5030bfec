package com.mi.globallauncher.manager;

import android.app.Application;

/**
 * The global launcher's commercial module as the launcher runs it: the application it works in.
 */
class BranchImplement {
    private static final BranchImplement sInstance = new BranchImplement();

    static BranchImplement getInstance() {
        return sInstance;
    }

    /** The launcher's application; null before it is created. */
    Application getApplication() {
        return com.miui.home.launcher.Application.getInstance();
    }
}
