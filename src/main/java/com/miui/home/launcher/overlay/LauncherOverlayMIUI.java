package com.miui.home.launcher.overlay;

import android.os.Bundle;
import android.util.Log;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.launcher.overlay.client.LauncherClient;
import com.miui.launcher.overlay.client.LauncherClientCallback;

/**
 * An app's overlay joined to the home screen through its {@link LauncherClient}: the home
 * screen's swipes go to the client, the overlay's scroll progress comes back to the launcher's
 * {@link LauncherOverlayCallbacks} (which moves the workspace aside). While the overlay service is
 * there the launcher holds this overlay ({@link #setLauncherOverlay}); when it goes, null.
 */
public abstract class LauncherOverlayMIUI implements LauncherOverlay, LauncherClientCallback {
    private static final String TAG = "LauncherOverlay";
    protected final Launcher mLauncher;
    protected LauncherClient mClient;
    private LauncherOverlayCallbacks mOverlayCallbacks;

    public LauncherOverlayMIUI(Launcher launcher) {
        mLauncher = launcher;
    }

    public void setClient(LauncherClient launcherClient) {
        mClient = launcherClient;
    }

    /** Hands this overlay to the launcher (or null when its service went). */
    public abstract void setLauncherOverlay(LauncherOverlay launcherOverlay);

    /** Asks the overlay's app to add info to it; the app's answer code. */
    public abstract int requestInstallApp(ItemInfo info, boolean create, Bundle options);

    @Override
    public void setOverlayCallbacks(LauncherOverlayCallbacks callbacks) {
        mOverlayCallbacks = callbacks;
    }

    @Override
    public void onScrollInteractionBegin() {
        if (mClient != null) {
            mClient.startScroll();
        }
    }

    @Override
    public void onScrollChange(float progress, boolean rtl) {
        if (mClient != null) {
            mClient.updateScroll(progress);
        }
    }

    @Override
    public void onScrollInteractionEnd() {
        if (mClient != null) {
            mClient.endScroll();
        }
    }

    @Override
    public void hideOverlay(boolean animation) {
        if (mClient != null) {
            mClient.hideOverlay(animation ? 1 : 0);
        }
    }

    @Override
    public Bundle onOverlayCall(String method, String arg, Bundle extras) {
        return null;
    }

    @Override
    public void onOverlayInvoke(String method, String arg, Bundle extras) {
    }

    @Override
    public void onOverlayScrollStart(float progress) {
        reportScroll(progress);
    }

    @Override
    public void onOverlayScrollChanged(float progress) {
        reportScroll(progress);
    }

    /** Where the overlay came to rest (0 closed, 1 open) is its last progress too. */
    @Override
    public void onOverlayScrollEnd(float progress) {
        reportScroll(progress);
    }

    @Override
    public void onOverlayUpdate(int index, int offset) {
        Log.d(TAG, "onOverlayUpdate " + index + " " + offset);
    }

    /** The overlay service is there (on the launcher's window) or gone. */
    @Override
    public void onServiceStateChanged(boolean connected) {
        Log.d(TAG, "onServiceStateChanged " + connected);
        setLauncherOverlay(connected ? this : null);
    }

    private void reportScroll(float progress) {
        if (mOverlayCallbacks != null) {
            mOverlayCallbacks.onScrollChanged(progress);
        }
    }
}
