package com.miui.msa.internal.preinstall.v2.utils;

import android.util.Log;

/**
 * Whether the ad SDK logs its debug detail: on when the "MSA" log tag is set to DEBUG.
 */
public class DebugUtils {
    public static final boolean DEBUG = Log.isLoggable("MSA", Log.DEBUG);
}
