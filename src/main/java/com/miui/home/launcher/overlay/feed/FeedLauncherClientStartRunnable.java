package com.miui.home.launcher.overlay.feed;

import com.miui.home.launcher.common.LauncherAsyncTaskExecutorHelper;

/**
 * Run off the main thread on each start of the launcher: a feed kept alive for its user (level 1)
 * is bound again once the device is unlocked.
 */
class FeedLauncherClientStartRunnable implements Runnable {
    private final FeedLauncherClient mClient;

    FeedLauncherClientStartRunnable(FeedLauncherClient client) {
        mClient = client;
    }

    @Override
    public void run() {
        if (mClient.keepFeedAlive && mClient.isEnable() && !mClient.isDestroyed()) {
            LauncherAsyncTaskExecutorHelper.waitForUnlockAndRunOnUiThread(new FeedLauncherClientConnectRunnable(mClient), null);
        }
    }
}
