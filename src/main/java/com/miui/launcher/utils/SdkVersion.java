/*
 * Exposes the running platform's API level as boolean flags, each true when SDK_INT is at or above
 * one release.
 */
package com.miui.launcher.utils;

import android.os.Build;

/**
 * Every flag is computed once when the class initializes and stays fixed for the life of the
 * process.
 */
public class SdkVersion {
    /**
     * 34 is the API level of U.
     */
    public static final boolean ATLEAST_U = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    public static final boolean ATLEAST_T = android.os.Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.TIRAMISU;
    /**
     * Unlike BlurUtils.atLeastAndroidS, this check looks only at SDK_INT, so a preview build with
     * codename S that reports an older level stays false.
     */
    public static final boolean ATLEAST_S = android.os.Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.S;
    public static final boolean ATLEAST_R = android.os.Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.R;
    public static final boolean ATLEAST_Q = android.os.Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.Q;
    public static final boolean ATLEAST_P = android.os.Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.P;
    public static final boolean ATLEAST_OREO_MR1 = android.os.Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.O_MR1;
    public static final boolean ATLEAST_OREO = android.os.Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.O;
    public static final boolean ATLEAST_NOUGAT_MR1 = android.os.Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.N_MR1;
    public static final boolean ATLEAST_NOUGAT = android.os.Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.N;
    public static final boolean ATLEAST_MARSHMALLOW = android.os.Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.M;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = android.os.Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.LOLLIPOP_MR1;
}
