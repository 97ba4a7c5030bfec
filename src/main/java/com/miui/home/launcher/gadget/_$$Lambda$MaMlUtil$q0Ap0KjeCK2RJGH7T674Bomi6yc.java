package com.miui.home.launcher.gadget;

import android.content.DialogInterface;
import android.content.DialogInterface;

/**
 * Dialog click listener that forwards the captured callback, the dialog and the clicked button
 * index to a static MaMlUtil handler.
 */
public final class _$$Lambda$MaMlUtil$q0Ap0KjeCK2RJGH7T674Bomi6yc implements DialogInterface.OnClickListener {
    private final MaMlUtil$DownloadDialogCallback f$0;

    public _$$Lambda$MaMlUtil$q0Ap0KjeCK2RJGH7T674Bomi6yc(MaMlUtil$DownloadDialogCallback downloadDialogCallback) {
        this.f$0 = downloadDialogCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MaMlUtil._lambda$showDownloadMaMlWarningDialog$1(this.f$0, dialogInterface, i);
    }
}
