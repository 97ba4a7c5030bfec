/*
 * Picks each grid bound from fixed per-device values or from resource integers. A device value is
 * used only when the current density equals the subclass's default density and the theme does not
 * override that bound's resource id; in every other case the inherited resource lookup answers.
 * The getters are final, so subclasses supply only the device values and their default density.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.launcher.DeviceConfig;

public abstract class LauncherCellCountCompatDevice extends LauncherCellCountCompatResource {
    protected abstract int getCellCountXDefFromDevice(Context context);

    protected abstract int getCellCountXMaxFromDevice(Context context);

    protected abstract int getCellCountXMinFromDevice(Context context);

    protected abstract int getCellCountYDefFromDevice(Context context);

    protected abstract int getCellCountYMaxFromDevice(Context context);

    protected abstract int getCellCountYMinFromDevice(Context context);

    protected abstract int getDefaultDensity();

    /**
     * Each getter checks the same id that the resource-based superclass reads for that bound, so a
     * theme override of that id always goes to the resource path.
     */
    public final int getCellCountXMin(Context context) {
        if (shouldUseDeviceValue(context, 2131427361)) {
            return getCellCountXMinFromDevice(context);
        }
        return super.getCellCountXMin(context);
    }

    public final int getCellCountXMax(Context context) {
        if (shouldUseDeviceValue(context, 2131427360)) {
            return getCellCountXMaxFromDevice(context);
        }
        return super.getCellCountXMax(context);
    }

    public final int getCellCountYMin(Context context) {
        if (shouldUseDeviceValue(context, 2131427365)) {
            return getCellCountYMinFromDevice(context);
        }
        return super.getCellCountYMin(context);
    }

    public final int getCellCountYMax(Context context) {
        if (shouldUseDeviceValue(context, 2131427364)) {
            return getCellCountYMaxFromDevice(context);
        }
        return super.getCellCountYMax(context);
    }

    public final int getCellCountXDef(Context context) {
        if (shouldUseDeviceValue(context, 2131427357)) {
            return getCellCountXDefFromDevice(context);
        }
        return super.getCellCountXDef(context);
    }

    public final int getCellCountYDef(Context context) {
        if (shouldUseDeviceValue(context, 2131427363)) {
            return getCellCountYDefFromDevice(context);
        }
        return super.getCellCountYDef(context);
    }

    // Device values apply only at the device's default density and when the theme does not override them
    protected boolean shouldUseDeviceValue(Context context, int key) {
        // For example, if getDefaultDensity returns 480 and densityDpi is 480 with no theme entry
        // for the XMax id, the device value is used; at 440 dpi the resource value is read.
        return context.getResources().getConfiguration().densityDpi == getDefaultDensity() && !DeviceConfig.getThemeValues().mIntegers.containsKey(key);
    }
}
