package com.miui.home.launcher.progress;

import android.content.Context;
import android.content.Intent;

import com.miui.home.launcher.common.BackgroundThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the progress that app stores and the cloud backup report for the apps they download or
 * restore: the latest ProgressUpdateParams of each package, for the icons that show it. Updates
 * are queued and handled together on the background thread when an update asks for it, so a
 * batch is handled once, at its last update. One manager serves the whole process.
 */
public class ProgressManager {
    private static ProgressManager sManager;

    private final ArrayList<ProgressUpdateParams> mReceived = new ArrayList<>();
    private final HashMap<String, ProgressUpdateParams> mProgress = new HashMap<>();

    public static synchronized ProgressManager getManager(Context context) {
        if (sManager == null) {
            sManager = new ProgressManager();
        }
        return sManager;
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

    /** Each queued update replaces the progress its package had. */
    void handleReceive() {
        synchronized (mReceived) {
            for (ProgressUpdateParams params : mReceived) {
                mProgress.put(params.getPackageName(), params);
            }
            mReceived.clear();
        }
    }
}
