package com.miui.home.launcher.common;

import android.os.Process;

/**
 * Values fixed for the launcher's process.
 */
public class StaticCommon {
    /** The user this launcher runs for: its recent tasks are asked for under this id. */
    public static final int sUserHandleCurrentUserId = Process.myUserHandle().getIdentifier();
}
