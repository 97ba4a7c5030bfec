/*
 * Connects the assistant overlay client and keeps it connected. It also reconnects when certain
 * event-bus messages arrive. The constructor either connects right away once the device is
 * unlocked, or it leaves the first connect to an idle callback. Which path is used depends on the
 * delay flag: without delay the idle handler is queued from onStart, and with delay it is queued
 * from onResume. The client registers with the shared event bus when it is built and unregisters
 * in onDestroy.
 */
package com.miui.home.launcher.overlay.assistant;

import android.os.Looper;
import android.os.MessageQueue;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.LauncherAsyncTaskExecutorHelper;
import com.miui.home.launcher.common.messages.OverlayReconnectMessage;
import com.miui.home.launcher.common.messages.PackageDataClearMessage;
import com.miui.home.launcher.overlay.OverlayLauncherClient;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.launcher.overlay.client.LauncherClient;
import com.miui.launcher.overlay.client.LauncherClientCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssistantLauncherClient extends OverlayLauncherClient implements MessageQueue.IdleHandler {
    /**
     * Taken from the camera-in-corner device setting. When true, the connect at construction and
     * in onStart is skipped, and connecting waits for the idle pass after onResume.
     */
    private static final boolean IS_DELAY_CONNECT_PERSONAL_ASSISTANT = DeviceConfig.IS_CAMERA_IN_CORNER;

    public AssistantLauncherClient(Launcher launcher, LauncherClient.ClientOptions options, LauncherClientCallback callback) {
        super(launcher, options, callback);
        if (isEnable() && !IS_DELAY_CONNECT_PERSONAL_ASSISTANT) {
            LauncherAsyncTaskExecutorHelper.waitForUnlockAndRunOnUiThread(this::connect, null);
        }
        // The guard avoids registering twice, which greenrobot EventBus rejects with an exception.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OverlayReconnectMessage message) {
        // Only direction 0 triggers a reconnect; messages with any other direction are ignored.
        if (message.getDirection() == 0) {
            reconnect();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageDataClearMessage message) {
        // Data was cleared for this package, so the existing connection is rebuilt.
        if ("com.miui.personalassistant".equals(message.getPackageName())) {
            reconnect();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AssistantConnectMessage message) {
        reconnect();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isDestroyed() && isEnable() && IS_DELAY_CONNECT_PERSONAL_ASSISTANT) {
            // The handler runs once the main queue is idle, so connecting does not compete with
            // resume work.
            Looper.myQueue().addIdleHandler(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isDestroyed() && isEnable() && !IS_DELAY_CONNECT_PERSONAL_ASSISTANT) {
            Looper.myQueue().addIdleHandler(this);
        }
    }

    @Override
    public boolean queueIdle() {
        // Returning false makes the MessageQueue drop this handler after one run. Each
        // addIdleHandler call therefore yields exactly one connect.
        connect();
        return false;
    }
}
