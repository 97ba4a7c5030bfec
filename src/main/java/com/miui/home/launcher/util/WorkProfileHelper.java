package com.miui.home.launcher.util;

import android.content.DialogInterface;

/**
 * Work profile dialogs.
 */
public class WorkProfileHelper {
    /**
     * The button of the dialog shown on Android R and later: closes the dialog.
     */
    static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
