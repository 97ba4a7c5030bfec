/*
 * Reads all six grid bounds straight from integer resources of the context passed in, so the
 * results follow that context's configuration.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

public class LauncherCellCountCompatResource extends LauncherCellCountCompat {
    public int getCellCountXMin(Context context) {
        return context.getResources().getInteger(2131427361);
    }

    public int getCellCountXMax(Context context) {
        return context.getResources().getInteger(2131427360);
    }

    public int getCellCountYMin(Context context) {
        return context.getResources().getInteger(2131427365);
    }

    public int getCellCountYMax(Context context) {
        return context.getResources().getInteger(2131427364);
    }

    public int getCellCountXDef(Context context) {
        return context.getResources().getInteger(2131427357);
    }

    public int getCellCountYDef(Context context) {
        return context.getResources().getInteger(2131427363);
    }
}
