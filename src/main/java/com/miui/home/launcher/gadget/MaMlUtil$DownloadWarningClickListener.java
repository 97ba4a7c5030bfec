/*
 * Forwards each button tap of the download warning to MaMlUtil.onDownloadWarningClick with the
 * callback held from construction.
 */
package com.miui.home.launcher.gadget;

import android.content.DialogInterface;
import android.content.DialogInterface;

public final class MaMlUtil$DownloadWarningClickListener implements DialogInterface.OnClickListener {
    private final MaMlUtil$DownloadDialogCallback callback;

    public MaMlUtil$DownloadWarningClickListener(MaMlUtil$DownloadDialogCallback downloadDialogCallback) {
        this.callback = downloadDialogCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed first; only BUTTON_POSITIVE confirms, so the negative, neutral
        // or any other button cancels.
        MaMlUtil.onDownloadWarningClick(this.callback, dialogInterface, i);
    }
}
