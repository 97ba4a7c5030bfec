/*
 * Forwards each launcher callback to one LauncherAssistantCompatMIUI built for the assistant
 * package, passing its boolean answers back unchanged; only onFeedHomeIntent does nothing. The
 * class also watches one system setting from onCreate to onDestroy, and any change to it is
 * handled just like a model reload with the launcher's current mode. Calls must come in lifecycle
 * order: onCreate registers the observer and onDestroy removes it.
 */
package com.miui.home.launcher.overlay.assistant;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAssistantCompat;
import com.miui.home.launcher.LauncherAssistantCompatMIUI;
import com.miui.home.launcher.LauncherCallbacks;
import com.miui.home.launcher.allapps.LauncherMode;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The launcher's callbacks for the assistant's screen (left of the home screen): they go to the
 * assistant app's compat, which binds its overlay. Turning the assistant setting
 * ("open_personal_assistant") on or off updates the client, which binds or lets go.
 */
public class AssistantLauncherCallbacks implements LauncherCallbacks {
    /**
     * The package name the compat is built for, fixed here and shared within the package.
     */
    static final String ASSISTANT_PACKAGE = "com.miui.personalassistant";
    private final Launcher mLauncher;
    private final LauncherAssistantCompat mAssistantCompat;
    private final ContentObserver mSettingObserver;

    public AssistantLauncherCallbacks(Launcher launcher) {
        mLauncher = launcher;
        mAssistantCompat = new LauncherAssistantCompatMIUI(launcher, ASSISTANT_PACKAGE);
        // The observer's Handler runs on the main looper, so onChange always runs on the main
        // thread. It takes no setting value: it reads the launcher's mode again and reuses
        // onLauncherModelReload, so a setting change and a model reload follow the same path.
        mSettingObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                mAssistantCompat.onLauncherModelReload(mLauncher.getLauncherMode());
            }
        };
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter w, String[] args) {
        mAssistantCompat.dump(prefix, fd, w, args);
    }

    @Override
    public void onAttachedToWindow() {
        mAssistantCompat.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LauncherMode mode) {
        mAssistantCompat.onCreate(savedInstanceState, mode);
        // The observer is registered after the compat's onCreate, so a change is never forwarded
        // to a compat that has not been created. notifyForDescendants is false, so only this exact
        // setting URI fires it.
        mLauncher.getContentResolver().registerContentObserver(
                Settings.System.getUriFor("open_personal_assistant"), false, mSettingObserver);
    }

    @Override
    public void onDarkModeChanged() {
        mAssistantCompat.onDarkModeChanged();
    }

    @Override
    public void onDestroy() {
        // The observer is unregistered before the compat is destroyed, so a late setting change
        // cannot reach a destroyed compat. Without this the resolver would keep the observer, and
        // through it this launcher, after destroy.
        mLauncher.getContentResolver().unregisterContentObserver(mSettingObserver);
        mAssistantCompat.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        mAssistantCompat.onDetachedFromWindow();
    }

    @Override
    public void onDragToAssistantScreen(MotionEvent ev) {
        mAssistantCompat.onDragToAssistantScreen(ev);
    }

    /** Home intents for the feed are the feed's business. */
    @Override
    public void onFeedHomeIntent(Intent intent) {
    }

    @Override
    public boolean onHandleTouchEvent(MotionEvent event) {
        // Whatever the compat returns is passed back as is: true means the compat took the touch.
        return mAssistantCompat.onHandleTouchEvent(event);
    }

    @Override
    public void onHomeGestureStart() {
        mAssistantCompat.onHomeGestureStart();
    }

    @Override
    public boolean onHomeIntent(Intent intent) {
        // Passed back unchanged; the launcher's own home handling depends on this answer.
        return mAssistantCompat.onHomeIntent(intent);
    }

    @Override
    public boolean onHomeIntentAfterFilter(Intent intent) {
        // This is the second home check, made after the launcher's own filtering; the compat's
        // answer is passed back as is.
        return mAssistantCompat.onHomeIntentAfterFilter(intent);
    }

    @Override
    public void onLauncherModelReload(LauncherMode mode) {
        mAssistantCompat.onLauncherModelReload(mode);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        mAssistantCompat.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    @Override
    public void onPause() {
        mAssistantCompat.onPause();
    }

    @Override
    public void onResume() {
        mAssistantCompat.onResume();
    }

    @Override
    public void onStart() {
        mAssistantCompat.onStart();
    }

    @Override
    public void onStop() {
        mAssistantCompat.onStop();
    }
}
