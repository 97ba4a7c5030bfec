package com.miui.home.launcher.gadget;

import android.content.DialogInterface;

/**
 * MaML widget helpers of the gadgets: the answer to the warning shown before a MaML widget is
 * downloaded.
 */
public class MaMlUtil {
    /**
     * A button of the download warning was tapped: the dialog goes, and the positive button goes
     * on with the download, any other leaves it.
     */
    static void onDownloadWarningClick(MaMlUtil$DownloadDialogCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
