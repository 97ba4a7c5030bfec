/*
 * A click listener that closes its dialog through WorkProfileHelper.dismissDialog; it keeps no
 * state.
 */
package com.miui.home.launcher.util;

import android.content.DialogInterface;

public final class WorkProfileHelper$DismissOnClick implements DialogInterface.OnClickListener {
    /**
     * The private constructor makes this the single shared instance.
     */
    public static final WorkProfileHelper$DismissOnClick INSTANCE = new WorkProfileHelper$DismissOnClick();

    private WorkProfileHelper$DismissOnClick() {
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        WorkProfileHelper.dismissDialog(dialogInterface, i);
    }
}
