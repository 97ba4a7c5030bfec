/*
 * Creates and owns the feed's FeedLauncherClient and passes the launcher's lifecycle callbacks on
 * to it. The client and its FeedLauncherOverlay are built in onCreate and linked in both
 * directions. Client options come from getClientOptions, which is run again on each model reload.
 * Because the client exists only after onCreate, each forwarding method checks it for null. Drags,
 * touches, dark mode and the home gesture are ignored.
 */
package com.miui.home.launcher.overlay.feed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;

import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherCallbacks;
import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.widget.MIUIWidgetCompat;
import com.miui.home.settings.LauncherGestureController;
import com.miui.launcher.overlay.client.LauncherClient.ClientOptions;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The launcher's callbacks for the feed's overlay (com.miui.newhome), offered while sliding up is
 * set to open the feed and the installed feed app can show as an overlay. Changing the slide-up
 * setting updates the client (FeedOpenObserver).
 */
public class FeedLauncherCallbacks implements LauncherCallbacks {
    static final String FEED_PACKAGE = "com.miui.newhome";
    /**
     * Package-visible because getClientOptions reads the launcher through the callbacks object it
     * is given.
     */
    final Launcher mLauncher;
    /**
     * Stays null until onCreate runs; every method that uses it checks for that.
     */
    FeedLauncherClient mLauncherClient;
    /**
     * The observer is given this object so it can reach the client when the slide-up setting
     * changes.
     */
    private final FeedOpenObserver mFeedOpenObserver = new FeedOpenObserver(this);

    public FeedLauncherCallbacks(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * enable is true only when all three checks pass. For example, if the gesture is
     * "content_center" but isFeedSupportOverlay() is false, enable is false. The client is still
     * built, only with enable false.
     */
    static ClientOptions getClientOptions(FeedLauncherCallbacks callbacks, LauncherMode mode) {
        boolean enable = "content_center".equals(mode.getSlideUpGesture(callbacks.mLauncher))
                && ApplicationConfig.isFeedSupport() && ApplicationConfig.isFeedSupportOverlay();
        return new ClientOptions(FEED_PACKAGE, enable, MIUIWidgetCompat.getOverlayPriorityStrategy(callbacks.mLauncher));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LauncherMode mode) {
        // The order matters: the overlay comes first, the client takes it, and then the overlay is
        // given the client, because each needs the other.
        FeedLauncherOverlay overlay = new FeedLauncherOverlay(mLauncher);
        mLauncherClient = new FeedLauncherClient(mLauncher, getClientOptions(this, mode), overlay);
        overlay.setClient(mLauncherClient);
        // The watched key is built with LauncherGestureController.formatKey, so it matches the key
        // the slide-up gesture is read from.
        mLauncher.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(LauncherGestureController.formatKey("launcher_slideup_gesture")), false, mFeedOpenObserver);
    }

    @Override
    public void onDestroy() {
        // The observer is unregistered first. The client may be null if onCreate never ran.
        mLauncher.getContentResolver().unregisterContentObserver(mFeedOpenObserver);
        if (mLauncherClient != null) {
            mLauncherClient.onDestroy();
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter w, String[] args) {
        if (mLauncherClient != null) {
            mLauncherClient.dump(prefix, fd, w, args);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (mLauncherClient != null) {
            mLauncherClient.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mLauncherClient != null) {
            mLauncherClient.onDetachedFromWindow();
        }
    }

    @Override
    public void onDarkModeChanged() {
    }

    /** Drags go to the assistant, never to the feed. */
    @Override
    public void onDragToAssistantScreen(MotionEvent ev) {
    }

    @Override
    public void onFeedHomeIntent(Intent intent) {
        // The feed's home intent goes through the same path as a normal home intent, and the
        // boolean result is dropped.
        onHomeIntent(intent);
    }

    @Override
    public boolean onHandleTouchEvent(MotionEvent event) {
        // Returns false, so the feed never takes a touch here.
        return false;
    }

    @Override
    public void onHomeGestureStart() {
    }

    /** Home while the feed is open closes it (animated when the launcher shows). */
    @Override
    public boolean onHomeIntent(Intent intent) {
        // Returns false when there is no client or the feed is not showing, so the launcher
        // handles home itself.
        if (mLauncherClient == null || !mLauncher.getFeedOverlayController().isShow()) {
            return false;
        }
        mLauncherClient.hideOverlay(mLauncher.isVisible() ? 1 : 0);
        // True tells the caller the home intent was used up by closing the feed.
        return true;
    }

    @Override
    public boolean onHomeIntentAfterFilter(Intent intent) {
        // Returns false, so the feed never takes the home intent after filtering.
        return false;
    }

    @Override
    public void onLauncherModelReload(LauncherMode mode) {
        if (mLauncherClient != null) {
            // Builds fresh options from the new mode, so a change in gesture or support flags
            // turns the client on or off.
            mLauncherClient.setClientOptions(getClientOptions(this, mode));
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        if (mLauncherClient != null) {
            mLauncherClient.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        }
    }

    @Override
    public void onPause() {
        if (mLauncherClient != null) {
            mLauncherClient.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mLauncherClient != null) {
            mLauncherClient.onResume();
        }
    }

    @Override
    public void onStart() {
        if (mLauncherClient != null) {
            mLauncherClient.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mLauncherClient != null) {
            mLauncherClient.onStop();
        }
    }
}
