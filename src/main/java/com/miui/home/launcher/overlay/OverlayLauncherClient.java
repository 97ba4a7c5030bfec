package com.miui.home.launcher.overlay;

import com.miui.home.launcher.Launcher;
import com.miui.launcher.overlay.ILauncherOverlay;
import com.miui.launcher.overlay.client.LauncherClient;
import com.miui.launcher.overlay.client.LauncherClientCallback;

import java.lang.ref.WeakReference;

/**
 * The client of an overlay the home screen offers (assistant or feed). It holds the launcher
 * weakly, so a finished launcher isn't kept by a binding that outlives it, and remembers whether
 * a reconnect was tried since the overlay last came.
 */
public class OverlayLauncherClient extends LauncherClient {
    protected final WeakReference<Launcher> mLauncher;
    protected boolean mHasTryReconnect;

    public OverlayLauncherClient(Launcher launcher, ClientOptions options, LauncherClientCallback callback) {
        super(launcher, options, callback);
        mLauncher = new WeakReference<>(launcher);
    }

    /** The user (or the app) has the overlay on. */
    public boolean isEnable() {
        return getClientOptions().isEnable();
    }

    @Override
    public void reconnect() {
        mHasTryReconnect = true;
        super.reconnect();
    }

    @Override
    public void setOverlay(ILauncherOverlay overlay) {
        super.setOverlay(overlay);
        if (overlay != null) {
            mHasTryReconnect = false;
        }
    }
}
