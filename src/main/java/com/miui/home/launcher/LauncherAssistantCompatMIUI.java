/*
 * Adapts launcher lifecycle, input and home-intent events to an assistant overlay client. onCreate
 * calls createLauncherClient, which wires an AssistantLauncherOverlay, an AssistantLauncherClient
 * and an AssistantDragCallback together and keeps the client and callback. Every other method
 * forwards to them and does nothing while they are null. createClientOptions decides whether the
 * assistant is enabled, and updateLauncherClient reapplies that decision on a model reload. Home
 * intents are split by server version: above 1 they go through onHomeIntent, and at 1 or below
 * through onHomeIntentAfterFilter.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.MiuiSettings;
import android.util.Log;
import android.view.MotionEvent;

import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.overlay.assistant.AssistantDragCallback;
import com.miui.home.launcher.overlay.assistant.AssistantLauncherClient;
import com.miui.home.launcher.overlay.assistant.AssistantLauncherOverlay;
import com.miui.home.launcher.widget.MIUIWidgetCompat;
import com.miui.launcher.overlay.client.LauncherClient;
import com.miui.launcher.overlay.client.LauncherClient.ClientOptions;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class LauncherAssistantCompatMIUI extends LauncherAssistantCompat {
    /**
     * Null until createLauncherClient runs; each forwarding method checks it first.
     */
    private LauncherClient mClient;
    private AssistantDragCallback mDragCallback;

    public LauncherAssistantCompatMIUI(Launcher launcher, String packageName) {
        super(launcher, packageName);
    }

    /**
     * The server version comes from the live client once one exists. Otherwise it is loaded for
     * mPackageName, which is the case on the first createLauncherClient call because mClient is
     * still null there.
     */
    private ClientOptions createClientOptions(LauncherMode mode) {
        int serverVersion;
        if (mClient != null) {
            serverVersion = mClient.getServerVersion();
        } else {
            serverVersion = LauncherClient.loadServerVersion(mLauncher, mPackageName);
        }
        // Servers with MIUI widget support always enable the assistant; otherwise follow the user setting
        boolean assistantEnable;
        if (serverVersion >= 5 && MIUIWidgetUtil.isMIUIWidgetSupport()) {
            assistantEnable = true;
        } else if (mode.supportAssistant() && DeviceConfig.supportAssistant()) {
            // Defaults to enabled when the setting has never been written.
            assistantEnable = MiuiSettings.System.getBoolean(mLauncher.getContentResolver(), "open_personal_assistant", true);
        } else {
            assistantEnable = false;
        }
        // This check overrides every earlier branch. If neither overlay support nor the new global
        // assistant is present, the assistant is disabled even for server version 5 or newer.
        if (!ApplicationConfig.isAssistantSupportOverlay() && !ApplicationConfig.isNewGlobalAssistantInstalled()) {
            assistantEnable = false;
        }
        int overlayPriorityStrategy = MIUIWidgetCompat.getOverlayPriorityStrategy(mLauncher);
        Log.d("LauncherAssistantCompat", "strategy " + overlayPriorityStrategy);
        return new ClientOptions(mPackageName, assistantEnable, overlayPriorityStrategy);
    }

    /**
     * Order matters: the overlay needs the client, and the drag callback needs the client too.
     * mClient is assigned last, so createClientOptions inside this call still sees the previous
     * value.
     */
    public void createLauncherClient(LauncherMode mode) {
        AssistantLauncherOverlay launcherOverlay = new AssistantLauncherOverlay(mLauncher);
        AssistantLauncherClient launcherClient = new AssistantLauncherClient(mLauncher, createClientOptions(mode), launcherOverlay);
        launcherOverlay.setClient(launcherClient);
        mDragCallback = new AssistantDragCallback(mLauncher, launcherClient);
        launcherOverlay.setDragCallback(mDragCallback);
        mClient = launcherClient;
    }

    /**
     * Detaches, destroys, then disconnects, in that order. The fields are left set afterwards.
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

    public void onCreate(Bundle savedInstanceState, LauncherMode mode) {
        createLauncherClient(mode);
    }

    public void onDarkModeChanged() {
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

    public void onDragToAssistantScreen(MotionEvent ev) {
        if (mDragCallback != null) {
            mDragCallback.onDragToAssistantScreen(ev);
        }
    }

    /**
     * Returns false, meaning the event is not handled, until the drag callback exists.
     */
    public boolean onHandleTouchEvent(MotionEvent event) {
        if (mDragCallback != null) {
            return mDragCallback.onHandleTouchEvent(event);
        }
        return false;
    }

    public void onHomeGestureStart() {
    }

    public boolean onHomeIntent(Intent intent) {
        // Handles servers newer than version 1 while the launcher is in the assistant overlay
        // state. For example, version 2 in that state forwards the intent to the client and
        // consumes it.
        if (mClient == null || mClient.getServerVersion() <= 1 || !mLauncher.isInState(LauncherState.ASSISTANT_OVERLAY_STATE)) {
            return false;
        }
        mClient.onNewIntent(intent);
        return true;
    }

    public boolean onHomeIntentAfterFilter(Intent intent) {
        // Mirror of onHomeIntent for version 1 or below in the overlay state: the overlay is
        // hidden instead. hideOverlay receives 1 if the launcher is visible, else 0.
        if (mClient == null || mClient.getServerVersion() > 1 || !mLauncher.isInState(LauncherState.ASSISTANT_OVERLAY_STATE)) {
            return false;
        }
        int visible;
        LauncherClient launcherClient = mClient;
        if (mLauncher.isVisible()) {
            visible = 1;
        } else {
            visible = 0;
        }
        launcherClient.hideOverlay(visible);
        return true;
    }

    public void onLauncherModelReload(LauncherMode mode) {
        // A reload may change the mode, so the enable decision is recomputed.
        updateLauncherClient(mode);
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        // Only servers at version 3 or newer receive multi-window changes.
        if (mClient != null && mClient.getServerVersion() >= 3) {
            mClient.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        }
    }

    public void onPause() {
        if (mClient != null) {
            mClient.onPause();
        }
    }

    public void onResume() {
        if (mClient != null) {
            mClient.onResume();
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

    /**
     * Has no effect before the client exists. The new options reuse the live client's server
     * version.
     */
    public void updateLauncherClient(LauncherMode mode) {
        if (mClient != null) {
            mClient.setClientOptions(createClientOptions(mode));
        }
    }
}
