package com.miui.home.launcher.gadget;

/**
 * The answer to the dialog that warns before a MaML widget is downloaded: go on, or leave it.
 */
public interface MaMlUtil$DownloadDialogCallback {
    void onConfirm();

    void onCancel();
}
