package com.miui.home.launcher.module;

/**
 * Where a module's load stands: requested and not yet answered, loaded, or failed.
 */
public enum ModuleManagerCompat$Status {
    LOAD_PROCESSING,
    LOAD_SUCCESS,
    LOAD_FAILED
}
