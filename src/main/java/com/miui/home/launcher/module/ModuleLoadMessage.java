/*
 * Immutable event holding a module name and whether it loaded; ModuleManagerCompat posts one per
 * load callback.
 */
package com.miui.home.launcher.module;

public class ModuleLoadMessage {
    private final String mModule;
    private final boolean mSuccess;

    public ModuleLoadMessage(String module, boolean success) {
        mModule = module;
        mSuccess = success;
    }

    public String getModule() {
        return mModule;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
