/*
 * Replaces four launcher menu and dialog measurements with dimension pixel sizes from mContext's
 * resources. The dialog's top padding is set to the value Utilities.getMiuiDialogCornerRadius
 * returns, so the top padding equals the corner radius rather than a separate dimension.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.launcher.common.Utilities;

class LauncherStyleCompatV11 extends LauncherStyleCompatV10 {
    LauncherStyleCompatV11(Context context) {
        super(context);
    }

    public int getLauncherMenuItemMinHeight() {
        return this.mContext.getResources().getDimensionPixelSize(2131165818);
    }

    public int getLauncherMenuItemTitleSize() {
        return this.mContext.getResources().getDimensionPixelSize(2131165822);
    }

    public int getLauncherDialogPaddingBottom() {
        return this.mContext.getResources().getDimensionPixelSize(2131165819);
    }

    public int getLauncherDialogPaddingTop() {
        return Utilities.getMiuiDialogCornerRadius(this.mContext);
    }
}
