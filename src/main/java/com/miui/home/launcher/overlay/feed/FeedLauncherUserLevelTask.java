/*
 * Reads the feed user level from secure settings on a background thread and then stores it on the
 * client. A level of 1 on a client that is not destroyed sets keepFeedAlive and queues a connect
 * for after device unlock, on the UI thread.
 */
package com.miui.home.launcher.overlay.feed;

import android.provider.Settings;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.AsyncTaskRunnable;
import com.miui.home.launcher.common.LauncherAsyncTaskExecutorHelper;

class FeedLauncherUserLevelTask extends AsyncTaskRunnable<Integer> {
    final FeedLauncherClient feedClient;
    final Launcher launcher;

    FeedLauncherUserLevelTask(FeedLauncherClient client, Launcher activity) {
        feedClient = client;
        launcher = activity;
    }

    @Override
    protected Integer doInBackground() {
        // Returns 0 when the setting is absent.
        return Settings.Secure.getInt(launcher.getContentResolver(), "com.miui.newhome.USER_LEVEL", 0);
    }

    @Override
    protected void onPostExecute(Integer result) {
        int level;
        FeedLauncherClient feedLauncherClient = feedClient;
        // A null result is treated as level 0.
        if (result != null) {
            level = result.intValue();
        } else {
            level = 0;
        }
        feedLauncherClient.mUserLevel = level;
        // The client can be destroyed while the read is pending; a destroyed client is not
        // reconnected.
        if (feedClient.mUserLevel == 1 && !feedClient.isDestroyed()) {
            feedClient.keepFeedAlive = true;
            LauncherAsyncTaskExecutorHelper.waitForUnlockAndRunOnUiThread(new FeedLauncherClientConnectRunnable(feedClient), null);
        }
    }

    public static void connect(FeedLauncherClient client) {
        client.connect();
    }
}
