/*
 * Standalone variant of the assistant client wrapper. It builds an AssistantLauncherClient around
 * a different overlay class and forwards a reduced set of lifecycle events: attach/detach,
 * start/stop, destroy and dump. Its enable rule checks only the launcher mode, with no
 * device-level or installed-assistant condition. All forwarders are null-guarded until onCreate
 * builds the client.
 */
package com.miui.home.launcher;

import android.provider.MiuiSettings;
import android.util.Log;

import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.overlay.assistant.AssistantDragCallback;
import com.miui.home.launcher.overlay.assistant.AssistantLauncherClient;
import com.miui.home.launcher.overlay.assistant.AssistantLauncherOverlayForMIUIInGoogleMinusScreen;
import com.miui.home.launcher.widget.MIUIWidgetCompat;
import com.miui.launcher.overlay.client.LauncherClient;
import com.miui.launcher.overlay.client.LauncherClient.ClientOptions;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class LauncherAssistantCompatMIUIInGoogleMinusScreen {
    private final Launcher mLauncher;
    private final String mPackageName;
    private LauncherClient mClient;
    private AssistantDragCallback mDragCallback;

    public LauncherAssistantCompatMIUIInGoogleMinusScreen(Launcher launcher, String packageName) {
        mLauncher = launcher;
        mPackageName = packageName;
    }

    /**
     * Example: server version 5 with widget support gives enabled. Otherwise a mode that supports
     * the assistant follows the system setting, defaulting to true, and any other mode gives
     * disabled.
     */
    private ClientOptions createClientOptions(LauncherMode mode) {
        int serverVersion;
        if (mClient != null) {
            serverVersion = mClient.getServerVersion();
        } else {
            serverVersion = LauncherClient.loadServerVersion(mLauncher, mPackageName);
        }
        boolean assistantEnable;
        if (serverVersion >= 5 && MIUIWidgetUtil.isMIUIWidgetSupport()) {
            assistantEnable = true;
        } else if (mode.supportAssistant()) {
            assistantEnable = MiuiSettings.System.getBoolean(mLauncher.getContentResolver(), "open_personal_assistant", true);
        } else {
            assistantEnable = false;
        }
        int overlayPriorityStrategy = MIUIWidgetCompat.getOverlayPriorityStrategy(mLauncher);
        Log.d("LauncherAssistantCompat", "strategy " + overlayPriorityStrategy);
        return new ClientOptions(mPackageName, assistantEnable, overlayPriorityStrategy);
    }

    /**
     * The overlay is given the client and the drag callback before mClient is set. On the first
     * call, createClientOptions therefore loads the server version from the package.
     */
    public void createLauncherClient(LauncherMode mode) {
        AssistantLauncherOverlayForMIUIInGoogleMinusScreen launcherOverlay = new AssistantLauncherOverlayForMIUIInGoogleMinusScreen(mLauncher);
        AssistantLauncherClient launcherClient = new AssistantLauncherClient(mLauncher, createClientOptions(mode), launcherOverlay);
        launcherOverlay.setClient(launcherClient);
        mDragCallback = new AssistantDragCallback(mLauncher, launcherClient);
        launcherOverlay.setDragCallback(mDragCallback);
        mClient = launcherClient;
    }

    /**
     * Detaches, destroys, then disconnects; the fields stay set afterwards.
     */
    public void destroyLauncherClient() {
        if (mClient != null) {
            mClient.onDetachedFromWindow();
            mClient.onDestroy();
            mClient.disconnect();
        }
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter w, String[] args) {
        if (mClient != null) {
            mClient.dump(prefix, fd, w, args);
        }
    }

    public void onAttachedToWindow() {
        if (mClient != null) {
            mClient.onAttachedToWindow();
        }
    }

    public void onCreate(LauncherMode mode) {
        createLauncherClient(mode);
    }

    public void onDestroy() {
        if (mClient != null) {
            mClient.onDestroy();
        }
    }

    public void onDetachedFromWindow() {
        if (mClient != null) {
            mClient.onDetachedFromWindow();
        }
    }

    public void onStart() {
        if (mClient != null) {
            mClient.onStart();
        }
    }

    public void onStop() {
        if (mClient != null) {
            mClient.onStop();
        }
    }
}
