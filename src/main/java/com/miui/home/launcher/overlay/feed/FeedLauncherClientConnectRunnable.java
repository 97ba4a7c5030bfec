package com.miui.home.launcher.overlay.feed;

/** Binds the feed's overlay (FeedLauncherUserLevelTask.connect), on the thread that runs it. */
class FeedLauncherClientConnectRunnable implements Runnable {
    private final FeedLauncherClient mClient;

    FeedLauncherClientConnectRunnable(FeedLauncherClient client) {
        mClient = client;
    }

    @Override
    public void run() {
        FeedLauncherUserLevelTask.connect(mClient);
    }
}
