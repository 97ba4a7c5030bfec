package com.miui.home.launcher.progress;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.operationicon.MarketCustomizeIconManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the progress that app stores and the cloud backup report for the apps they download or
 * restore: the latest ProgressUpdateParams of each package, for the icons that show it. Updates
 * are queued and handled together on the background thread when an update asks for it, so a
 * batch is handled once, at its last update; the batch then goes to the processor, which puts the
 * apps' progress icons on the home screen. One manager serves the application it was made for;
 * it hears the app stores' progress messages (ACTION_UPDATE_PROGRESS) from its start, from
 * senders that may install apps (INSTALL_PACKAGES, held by the stores and the backup that install
 * them).
 */
public class ProgressManager {
    private static final String TAG = "Launcher.ProgressManager";
    /**
     * The progress message of an app store. The code names no action of its own, only the
     * message's extras ("android.intent.extra.update_progress_key", "..._status", ...), so the
     * action is named after them.
     */
    public static final String ACTION_UPDATE_PROGRESS = "android.intent.action.UPDATE_PROGRESS";
    private static ProgressManager sManager;

    private final Context mContext;
    private final ApplicationProgressProcessor mProcessor;
    private final ArrayList<ProgressUpdateParams> mReceived = new ArrayList<>();
    private final HashMap<String, ProgressUpdateParams> mProgress = new HashMap<>();

    /** Each progress message is read off the main thread (ProgressManagerIntentRunnable). */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BackgroundThread.post(new ProgressManagerIntentRunnable(ProgressManager.this, context, intent));
        }
    };

    private ProgressManager(Context context) {
        mContext = context;
        mProcessor = new ApplicationProgressProcessor(context);
        context.registerReceiver(mReceiver, new IntentFilter(ACTION_UPDATE_PROGRESS),
                Manifest.permission.INSTALL_PACKAGES, null, Context.RECEIVER_EXPORTED);
    }

    /** The manager of the context's application, made (and listening) on first use. */
    public static synchronized ProgressManager getManager(Context context) {
        Context app = context.getApplicationContext();
        if (sManager == null || sManager.mContext != app) {
            sManager = new ProgressManager(app);
        }
        return sManager;
    }

    public ApplicationProgressProcessor getProcessor() {
        return mProcessor;
    }

    public void updateProgress(ProgressUpdateParams params, boolean handleNow) {
        synchronized (mReceived) {
            mReceived.add(params);
        }
        if (handleNow) {
            BackgroundThread.post(new ProgressManagerRunnable(this));
        }
    }

    /**
     * A progress message (ProgressManagerIntentRunnable): the updates it holds are queued as one
     * batch, handled at its last update.
     */
    void handleReceiveIntent(Context context, Intent intent) {
        List<ProgressUpdateParams> list = ProgressUpdateParams.createFromIntent(intent);
        for (int i = 0; i < list.size(); i++) {
            updateProgress(list.get(i), i == list.size() - 1);
        }
    }

    /**
     * Each queued update replaces the progress its package had, and the store's operation params
     * for an app's icon are kept; the batch then goes to the processor on the model's thread,
     * where the home screen's items are changed.
     */
    void handleReceive() {
        ArrayList<ProgressUpdateParams> batch;
        synchronized (mReceived) {
            batch = new ArrayList<>(mReceived);
            mReceived.clear();
        }
        synchronized (mProgress) {
            for (ProgressUpdateParams params : batch) {
                mProgress.put(params.getPackageName(), params);
            }
        }
        for (ProgressUpdateParams params : batch) {
            if (params.getOperationIconInfo() != null) {
                MarketCustomizeIconManager.onOperationIconInfo(params.getPackageName(), params.getOperationIconInfo());
            }
        }
        Log.d(TAG, "handle " + batch.size() + " progress updates");
        new Handler(LauncherModel.getWorkerLooper()).post(new ApplicationProgressProcessorListRunnable(mProcessor, batch));
    }

    /** The last progress reported for the package; null when none was. */
    public ProgressUpdateParams getProgress(String packageName) {
        synchronized (mProgress) {
            return mProgress.get(packageName);
        }
    }

    /** The package is installed: its progress is over. */
    public void removeProgress(String packageName) {
        synchronized (mProgress) {
            mProgress.remove(packageName);
        }
    }
}
