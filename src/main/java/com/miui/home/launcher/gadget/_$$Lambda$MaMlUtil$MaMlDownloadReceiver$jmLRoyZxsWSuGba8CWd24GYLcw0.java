package com.miui.home.launcher.gadget;

import android.content.Context;

import com.miui.maml.widget.edit.MamlDownloadStatus;

/**
 * Runnable that holds the receiver, context and download status captured at construction and
 * passes all three to _lambda$onReceive$1 whenever it runs.
 */
public final class _$$Lambda$MaMlUtil$MaMlDownloadReceiver$jmLRoyZxsWSuGba8CWd24GYLcw0 implements Runnable {
    private final MaMlUtil$MaMlDownloadReceiver f$0;
    private final Context f$1;
    private final MamlDownloadStatus f$2;

    public _$$Lambda$MaMlUtil$MaMlDownloadReceiver$jmLRoyZxsWSuGba8CWd24GYLcw0(MaMlUtil$MaMlDownloadReceiver maMlUtil$MaMlDownloadReceiver, Context context, MamlDownloadStatus mamlDownloadStatus) {
        this.f$0 = maMlUtil$MaMlDownloadReceiver;
        this.f$1 = context;
        this.f$2 = mamlDownloadStatus;
    }

    @Override
    public final void run() {
        MaMlUtil$MaMlDownloadReceiver._lambda$onReceive$1(this.f$0, this.f$1, this.f$2);
    }
}
