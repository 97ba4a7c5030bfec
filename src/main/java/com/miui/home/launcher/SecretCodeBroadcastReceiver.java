/*
 * Answers the secret code broadcast by starting a new thread for a heap capture. dumpHeap writes a
 * dump of this process to a fixed file under external storage, then shows a toast on the main
 * thread. dumpHeapOf runs the same dump through a fresh receiver instance.
 */
package com.miui.home.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class SecretCodeBroadcastReceiver extends BroadcastReceiver {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private void captureHeap(Context context) {
        new Thread(new SecretCodeBroadcastReceiverCaptureHeapRunnable(context)).start();
    }

    static void dumpHeapOf(Context context) {
        new SecretCodeBroadcastReceiver().dumpHeap(context);
    }

    static void showCaptureCompleteToast(Context context) {
        Toast.makeText(context, "capture home heap complete", 0).show();
    }

    private void handleReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored.
        if ("android.telephony.action.SECRET_CODE".equals(action)) {
            captureHeap(context);
        }
    }

    public void onReceive(Context context, Intent intent) {
        handleReceive(context, intent);
    }

    public void dumpHeap(Context context) {
        // The directory is created if missing, and an existing home.hprof is deleted first, so
        // each capture replaces the previous one.
        File dumpRootDir = new File(Environment.getExternalStorageDirectory(), "/MIUI/Home/");
        if (!dumpRootDir.exists()) {
            dumpRootDir.mkdirs();
        }
        File hpropFile = new File(dumpRootDir, "home.hprof");
        if (hpropFile.exists()) {
            hpropFile.delete();
        }
        try {
            Debug.dumpHprofData(hpropFile.getPath());
        } catch (IOException e) {
        }
        // The toast is posted to the main looper because dumpHeap can run on a worker thread.
        mHandler.post(() -> {
            showCaptureCompleteToast(context);
        });
    }
}
