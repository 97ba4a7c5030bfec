/*
 * Device values at 320 dpi: columns range from 4 to 5 with a default of 4, and rows are fixed at 6
 * for the minimum, maximum and default.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

public class LauncherCellCountCompatDevicesDandelion extends LauncherCellCountCompatDevice {
    protected int getDefaultDensity() {
        return 320;
    }

    protected int getCellCountXMinFromDevice(Context context) {
        return 4;
    }

    protected int getCellCountXMaxFromDevice(Context context) {
        return 5;
    }

    protected int getCellCountYMinFromDevice(Context context) {
        return 6;
    }

    protected int getCellCountYMaxFromDevice(Context context) {
        return 6;
    }

    protected int getCellCountXDefFromDevice(Context context) {
        return 4;
    }

    protected int getCellCountYDefFromDevice(Context context) {
        return 6;
    }
}
