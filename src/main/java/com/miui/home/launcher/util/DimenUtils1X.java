/*
 * Resolves a dimension resource from a base name, picking the most specific variant for the
 * current device form and navigation mode. SUFFIX_JUDGES is an ordered chain of lookups, and each
 * one returns a resource id or 0. The three public getters walk the chain and convert the first
 * positive id; they differ only in the Resources conversion they use. Every judge ends in
 * getIdentifier, which tries a navigation-mode variant before the plain name, so the suffixes
 * stack.
 */
package com.miui.home.launcher.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.util.Utilities;

import java.util.function.BiFunction;

import miuix.device.DeviceUtils;

public class DimenUtils1X {
    private static final Boolean DEBUG = false;
    /**
     * Order matters: inner screen in landscape, then inner screen, then any fold device, then the
     * special device. The last entry is the unsuffixed lookup, which runs on every device. A judge
     * returns 0 to pass control to the next one.
     */
    private static final BiFunction<Context, String, Integer>[] SUFFIX_JUDGES = new BiFunction[]{new BiFunction() {
        @Override
        public final Object apply(Object context, Object suffix) {
            return judgeFoldInLandscape((Context) context, (String) suffix);
        }
    }, new BiFunction() {
        @Override
        public final Object apply(Object context, Object suffix) {
            return judgeFoldIn((Context) context, (String) suffix);
        }
    }, new BiFunction() {
        @Override
        public final Object apply(Object context, Object suffix) {
            return judgeFold((Context) context, (String) suffix);
        }
    }, new BiFunction() {
        @Override
        public final Object apply(Object context, Object suffix) {
            return judgeSpecialFold8((Context) context, (String) suffix);
        }
    }, new BiFunction() {
        @Override
        public final Object apply(Object context, Object suffix) {
            return getIdentifier((Context) context, (String) suffix);
        }
    }};

    /**
     * Resources.getIdentifier returns 0 when no resource matches. When Utilities.isForceFSGNavBar
     * is false, the _nav variant is tried. When it is true, _none is tried, but only while the
     * gesture line is hidden. If neither gives an id, the lookup built from resNamePre and
     * resourceName is returned, and it may still be 0.
     */
    private static final int getIdentifier(Context apartContext, String resNamePre) {
        String resourceName = "";
        boolean isForceFSG = Utilities.isForceFSGNavBar(apartContext);
        Resources resources = getResources(apartContext);
        int resId = 0;
        if (!isForceFSG) {
            resId = resources.getIdentifier(resNamePre + "_nav", "dimen", apartContext.getPackageName());
        }
        if (resId <= 0 && isForceFSG) {
            if (Utilities.isHideGestureLine(apartContext)) {
                resId = resources.getIdentifier(resNamePre + "_none", "dimen", apartContext.getPackageName());
            }
        }
        if (resId > 0) {
            return resId;
        }
        return resources.getIdentifier(resNamePre + resourceName, "dimen", apartContext.getPackageName());
    }

    /**
     * A null context falls back to the launcher application's resources.
     */
    private static final Resources getResources(Context apartContext) {
        return apartContext != null ? apartContext.getResources() : Application.getLauncherApplication().getResources();
    }

    /**
     * Example: base name x on the internal screen of an IS_FOLD_DEVICE2 device tries x_fold2_in
     * with _nav or _none as getIdentifier allows, then the x_fold2_in lookup.
     */
    static Integer judgeFoldIn(Context apartContext, String resNamePre) {
        if (!DeviceUtils.isInternalScreen(apartContext)) {
            return 0;
        }
        if (DeviceConfig.IS_FOLD_DEVICE2) {
            return getIdentifier(apartContext, resNamePre + "_fold2_in");
        }
        return getIdentifier(apartContext, resNamePre + "_fold_in");
    }

    /**
     * Matches any fold device on either screen, so it comes after the inner-screen judges.
     */
    static Integer judgeFold(Context apartContext, String resNamePre) {
        int identifier;
        if (!DeviceConfig.isFoldDevice()) {
            return 0;
        }
        if (DeviceConfig.IS_FOLD_DEVICE2) {
            identifier = getIdentifier(apartContext, resNamePre + "_fold2");
        } else {
            identifier = getIdentifier(apartContext, resNamePre + "_fold");
        }
        return identifier;
    }

    static Integer judgeFoldInLandscape(Context apartContext, String resNamePre) {
        Resources resources = getResources(apartContext);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Portrait, or the outer screen,
        // passes the chain on with 0.
        if (!DeviceUtils.isInternalScreen(apartContext) || resources.getConfiguration().orientation != 2) {
            return 0;
        }
        if (DeviceConfig.IS_FOLD_DEVICE2) {
            return getIdentifier(apartContext, resNamePre + "_fold2_in_land");
        }
        return getIdentifier(apartContext, resNamePre + "_fold_in_land");
    }

    /**
     * Only devices for which DeviceConfig.isSpecialDevice is true get the _fold8 variant.
     */
    static Integer judgeSpecialFold8(Context apartContext, String resNamePre) {
        if (!DeviceConfig.isSpecialDevice()) {
            return 0;
        }
        return getIdentifier(apartContext, resNamePre + "_fold8");
    }

    /**
     * Returns the raw dimension of the first matching variant, or 0 when every judge, including
     * the final unsuffixed lookup, finds no id. Example: on a non-fold device the first four
     * judges return 0 and the last one decides.
     */
    public static float getDimension(Context context, String resNamePre) {
        Resources resources = getResources(context);
        int length = SUFFIX_JUDGES.length;
        int i = 0;
        while (i < length) {
            int resId = SUFFIX_JUDGES[i].apply(context, resNamePre).intValue();
            if (resId <= 0) {
                i++;
            } else {
                float dimension = resources.getDimension(resId);
                // Logging happens only when DEBUG is true; both paths return the same value.
                if (!DEBUG.booleanValue()) {
                    return dimension;
                }
                Log.d("DimenUtils1X", "get final resource name: " + resources.getResourceName(resId) + ", with value: " + dimension);
                return dimension;
            }
        }
        return 0.0f;
    }

    /**
     * Walks the same chain as getDimension but converts with getDimensionPixelOffset, which
     * truncates to whole pixels. Returns 0 when nothing matches.
     */
    public static int getDimensionPixelOffset(Context context, String resNamePre) {
        Resources resources = getResources(context);
        int length = SUFFIX_JUDGES.length;
        int i = 0;
        while (i < length) {
            int resId = SUFFIX_JUDGES[i].apply(context, resNamePre).intValue();
            if (resId <= 0) {
                i++;
            } else {
                int dimension = resources.getDimensionPixelOffset(resId);
                if (!DEBUG.booleanValue()) {
                    return dimension;
                }
                Log.d("DimenUtils1X", "get final resource name: " + resources.getResourceName(resId) + ", with value: " + dimension);
                return dimension;
            }
        }
        return 0;
    }

    /**
     * Walks the same chain again; getDimensionPixelSize rounds and keeps any nonzero size at least
     * one pixel. Returns 0 when nothing matches.
     */
    public static int getDimensionPixelSize(Context context, String resNamePre) {
        Resources resources = getResources(context);
        int length = SUFFIX_JUDGES.length;
        int i = 0;
        while (i < length) {
            int resId = SUFFIX_JUDGES[i].apply(context, resNamePre).intValue();
            if (resId <= 0) {
                i++;
            } else {
                int dimension = resources.getDimensionPixelSize(resId);
                if (!DEBUG.booleanValue()) {
                    return dimension;
                }
                Log.d("DimenUtils1X", "get final resource name: " + resources.getResourceName(resId) + ", with value: " + dimension);
                return dimension;
            }
        }
        return 0;
    }
}
