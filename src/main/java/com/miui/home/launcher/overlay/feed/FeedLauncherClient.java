/*
 * Connects the launcher to the feed overlay and keeps it connected while the stored user level is
 * 1. At construction the client registers itself on the shared event bus and starts a background
 * read of that user level. Event-bus messages trigger reconnects, and a reconnect-direction
 * message sets a one-shot flag that makes the next non-null overlay open. The flag is used up in
 * setOverlay and cleared again in onStop, and onDestroy removes the event-bus registration made in
 * the constructor.
 */
package com.miui.home.launcher.overlay.feed;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.messages.OverlayReconnectMessage;
import com.miui.home.launcher.common.messages.PackageDataClearMessage;
import com.miui.home.launcher.overlay.OverlayLauncherClient;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.launcher.overlay.ILauncherOverlay;
import com.miui.launcher.overlay.client.LauncherClient.ClientOptions;
import com.miui.launcher.overlay.client.LauncherClientCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedLauncherClient extends OverlayLauncherClient {
    /**
     * Set to true when the user level is 1, either by the level task or by a reconnect message,
     * and reset to false on every disconnect().
     */
    boolean keepFeedAlive = false;
    /**
     * One-shot request to open the overlay as soon as a connection delivers a non-null overlay.
     */
    protected boolean isShowOverlayWhenConnected;

    /**
     * Stays 0 until FeedLauncherUserLevelTask finishes, so a reconnect message that arrives
     * earlier does not set keepFeedAlive.
     */
    int mUserLevel = 0;

    public FeedLauncherClient(Launcher context, ClientOptions clientOptions, LauncherClientCallback callback) {
        super(context, clientOptions, callback);
        // Checking first means a second registration is never attempted for this object.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
        if (isEnable()) {
            BackgroundThread.post(new FeedLauncherUserLevelTask(this, context));
        }
    }

    @Override
    public void disconnect() {
        keepFeedAlive = false;
        mHasTryReconnect = true;
        super.disconnect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OverlayReconnectMessage event) {
        // Messages with any other direction value are ignored.
        if (event.getDirection() == 1) {
            isShowOverlayWhenConnected = true;
            if (mUserLevel == 1) {
                keepFeedAlive = true;
            }
            reconnect();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageDataClearMessage event) {
        // Data clears for any other package are ignored.
        if ("com.miui.newhome".equals(event.getPackageName())) {
            reconnect();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BackgroundThread.post(new FeedLauncherClientStartRunnable(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        isShowOverlayWhenConnected = false;
    }

    @Override
    public void setOverlay(ILauncherOverlay overlay) {
        super.setOverlay(overlay);
        // A null overlay or a launcher that cannot slide up leaves the overlay closed.
        if (overlay != null && isShowOverlayWhenConnected && this.mLauncher != null && FeedOverlaySwipeController.canSlidingUp(this.mLauncher.get())) {
            showOverlay(1);
        }
        // Cleared even when nothing was shown, so a later connection does not open the overlay on
        // its own.
        isShowOverlayWhenConnected = false;
    }
}
