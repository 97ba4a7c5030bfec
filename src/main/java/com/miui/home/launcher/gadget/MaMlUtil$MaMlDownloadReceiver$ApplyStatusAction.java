package com.miui.home.launcher.gadget;

import android.content.Context;

import com.miui.maml.widget.edit.MamlDownloadStatus;

/**
 * Runnable that holds the receiver, context and download status captured at construction and
 * passes all three to applyStatus whenever it runs.
 */
public final class MaMlUtil$MaMlDownloadReceiver$ApplyStatusAction implements Runnable {
    private final MaMlUtil$MaMlDownloadReceiver receiver;
    private final Context context;
    private final MamlDownloadStatus status;

    public MaMlUtil$MaMlDownloadReceiver$ApplyStatusAction(MaMlUtil$MaMlDownloadReceiver maMlUtil$MaMlDownloadReceiver, Context context, MamlDownloadStatus mamlDownloadStatus) {
        this.receiver = maMlUtil$MaMlDownloadReceiver;
        this.context = context;
        this.status = mamlDownloadStatus;
    }

    @Override
    public final void run() {
        MaMlUtil$MaMlDownloadReceiver.applyStatus(this.receiver, this.context, this.status);
    }
}
