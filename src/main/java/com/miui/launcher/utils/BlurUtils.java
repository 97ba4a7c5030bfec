/*
 * Applies a window background blur to a ViewRootImpl's surface through a SurfaceControl
 * transaction, and picks one of two blur APIs by platform level. On Android S and later the ratio
 * is clamped to [0, 1] and mapped to a pixel radius. On earlier releases it is sent as an on/off
 * flag plus a ratio and a mode. On S and later the optional callback gets the caller's raw ratio
 * before any check. Every failure is caught and printed, so callers never see an exception.
 */
package com.miui.launcher.utils;

import android.os.Build;
import android.util.Log;
import android.view.SurfaceControl;
import android.view.ViewRootImpl;

import java.util.function.Consumer;

import miui.view.ViewRootImplExpose;

public class BlurUtils {
    public static final int BLUR_MODE_BLACK_SATURATION = 0;

    private static final String TAG = "BlurUtils";

    private BlurUtils() {
        // no instance.
    }

    /**
     * True on API levels above R, or on a preview build whose codename is a single letter from S
     * to Z.
     */
    public static boolean atLeastAndroidS() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.R || isAtLeastSByCodeName();
    }

    public static int blurRadiusOfRatio(float ratio) {
        // Zero maps to 0, and any other ratio maps linearly onto 1..100 and is truncated: 0.5
        // gives 1 + 99 * 0.5 = 50.5, which becomes 50, and even 0.001 gives 1.
        return ratio == 0f ? 0 : (((int) lerp(1f, 100f, ratio)));
    }

    private static boolean isAtLeastSByCodeName() {
        return Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'S'
                && Build.VERSION.CODENAME.charAt(0) <= 'Z';
    }

    private static float lerp(float startValue, float endValue, float fraction) {
        return startValue + (endValue - startValue) * fraction;
    }

    private static void setBlur(Object viewRootImplObj, float ratio, int mode, Consumer<Float> callback) {
        try {
            if (BlurUtils.atLeastAndroidS() && callback != null) {
                callback.accept(ratio);
            }
            if (!(viewRootImplObj instanceof ViewRootImpl)) {
                Log.d(TAG, "setBlur, viewRootImplObj isn't ViewRootImpl Class");
                return;
            }
            ViewRootImpl viewRootImpl = (ViewRootImpl) viewRootImplObj;
            final SurfaceControl sc = ViewRootImplExpose.box(viewRootImpl).getSurfaceControl();
            if (!sc.isValid()) {
                Log.d(TAG, "setBlur, surfaceControl is invalid");
                return;
            }
            // The clamp means a ratio of 1.7 is applied as 1, even though the callback above
            // already received 1.7.
            ratio = Math.max(0f, Math.min(1f, ratio));
            final SurfaceControl.Transaction transaction = new SurfaceControl.Transaction();
            if (BlurUtils.atLeastAndroidS()) {
                int blurRadius = blurRadiusOfRatio(ratio);
                ReflectUtils.invokeObject(SurfaceControl.Transaction.class, transaction,
                        "setBackgroundBlurRadius", SurfaceControl.Transaction.class,
                        new Class[] { SurfaceControl.class, int.class }, sc, blurRadius);
            } else {
                // Before S, a zero ratio sends only the off flag; ratio and mode are set only when
                // blur is on.
                boolean blurEnabled = ratio > 0f;
                ReflectUtils.invokeObject(SurfaceControl.Transaction.class, transaction, "setBlur", SurfaceControl.Transaction.class, new Class[] { SurfaceControl.class, boolean.class }, sc, blurEnabled);
                if (blurEnabled) {
                    ReflectUtils.invokeObject(SurfaceControl.Transaction.class, transaction, "setBlurRatio", SurfaceControl.Transaction.class, new Class[] { SurfaceControl.class, float.class }, sc, ratio);
                    ReflectUtils.invokeObject(SurfaceControl.Transaction.class, transaction, "setBlurMode", SurfaceControl.Transaction.class, new Class[] { SurfaceControl.class, int.class }, sc, mode);
                }
            }
            transaction.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBlur(Object viewRootImplObj, float ratio, Consumer<Float> callback) {
        setBlur(viewRootImplObj, ratio, BLUR_MODE_BLACK_SATURATION, callback);
    }
}
