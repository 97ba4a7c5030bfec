/*
 * onReceive only decodes the broadcast and posts the work to a main-looper Handler, so widget
 * fields and the launcher are touched on the main thread whatever thread delivers the broadcast.
 * applyStatus then sends a downloading status to onDownloadProgress and any other status to
 * onDownloadStatusChange. Both find their widgets through widgetsOf, which filters the launcher's
 * bound MaMlWidgetInfo items with ProductFilter and builds a fresh list on each call.
 */
package com.miui.home.launcher.gadget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.maml.widget.edit.MamlDownloadStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears how the downloads of MaML widgets go (MamlDownloadStatus) and, on the main thread, hands
 * it to the home screen's MaML widgets of that product: the progress while one downloads, the
 * status once it ends; a widget whose download succeeded shows anew.
 */
public class MaMlUtil$MaMlDownloadReceiver extends BroadcastReceiver {
    private static final String TAG = "Launcher.MaMlDownload";
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        MamlDownloadStatus status = MamlDownloadStatus.fromIntent(intent);
        mHandler.post(new MaMlUtil$MaMlDownloadReceiver$ApplyStatusAction(this, context, status));
    }

    static void applyStatus(MaMlUtil$MaMlDownloadReceiver receiver, Context context, MamlDownloadStatus status) {
        if (status.isDownloading()) {
            receiver.onDownloadProgress(status.getProductId(), status.getProgress());
        } else {
            receiver.onDownloadStatusChange(status.getProductId(), status.getStatus());
        }
    }

    /** The MaML widgets of the product on the home screen now; none while the launcher is not up. */
    private static List<MaMlWidgetInfo> widgetsOf(String productId) {
        Launcher launcher = Application.getLauncher();
        List<MaMlWidgetInfo> widgets = new ArrayList<>();
        if (launcher != null) {
            MaMlUtil$MaMlDownloadReceiver$ProductFilter ofProduct =
                    new MaMlUtil$MaMlDownloadReceiver$ProductFilter(productId);
            for (MaMlWidgetInfo info : launcher.boundItemsOf(MaMlWidgetInfo.class)) {
                if (ofProduct.test(info)) {
                    widgets.add(info);
                }
            }
        }
        return widgets;
    }

    void onDownloadProgress(String productId, int progress) {
        widgetsOf(productId).forEach(new MaMlUtil$MaMlDownloadReceiver$SetDownloadProgress(progress));
    }

    static void setDownloadProgress(int progress, MaMlWidgetInfo info) {
        // Only the field changes and nothing is redrawn here; MaMlPendingHostView reads
        // downloadProgress when it is next attached to the window.
        info.downloadProgress = progress;
    }

    void onDownloadStatusChange(String productId, int status) {
        List<MaMlWidgetInfo> widgets = widgetsOf(productId);
        for (MaMlWidgetInfo info : widgets) {
            info.status = status;
        }
        Log.i(TAG, "download of " + productId + ": status " + status + " for " + widgets.size() + " widgets");
        Launcher launcher = Application.getLauncher();
        // The non-empty check guards get(0); only the first matched widget's package name is
        // passed on, once per successful status.
        if (status == MamlDownloadStatus.STATUS_SUCCESS && !widgets.isEmpty() && launcher != null) {
            launcher.bindMamlWidgetUpdate(widgets.get(0).getPackageName(), 0);
        }
    }

    static boolean isOfProduct(String productId, MaMlWidgetInfo info) {
        // A null or empty product id matches no widget, even one whose own productId is also
        // empty, so a status without an id updates nothing.
        return !TextUtils.isEmpty(productId) && TextUtils.equals(productId, info.productId);
    }
}
