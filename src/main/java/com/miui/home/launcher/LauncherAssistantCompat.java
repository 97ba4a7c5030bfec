package com.miui.home.launcher;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.miui.home.launcher.allapps.LauncherMode;

import miuix.os.Build;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The launcher's link to one assistant app's screen (package mPackageName): it makes the client
 * that binds the app's overlay and passes the launcher's life, intents and touches on to it.
 */
public abstract class LauncherAssistantCompat {
    /**
     * The global variant lets the user pick which app the minus-one screen shows (the assistant
     * or Google's) when the assistant app is installed.
     */
    public static final boolean CAN_SWITCH_MINUS_SCREEN = Build.IS_PELMELIO_LAUNCHER
            && ApplicationConfig.isAssistantInstalled();
    /**
     * The global variant without the assistant app: the minus-one screen can only be Google's.
     */
    public static final boolean ONLY_USE_GOOGLE_MINUS_SCREEN = Build.IS_PELMELIO_LAUNCHER
            && !ApplicationConfig.isAssistantInstalled();
    protected final Launcher mLauncher;
    protected final String mPackageName;

    public LauncherAssistantCompat(Launcher launcher, String packageName) {
        mLauncher = launcher;
        mPackageName = packageName;
    }

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter w, String[] args);

    public abstract void onAttachedToWindow();

    public abstract void onCreate(Bundle savedInstanceState, LauncherMode mode);

    public abstract void onDarkModeChanged();

    public abstract void onDestroy();

    public abstract void onDetachedFromWindow();

    public abstract void onDragToAssistantScreen(MotionEvent ev);

    public abstract boolean onHandleTouchEvent(MotionEvent event);

    public abstract void onHomeGestureStart();

    public abstract boolean onHomeIntent(Intent intent);

    public abstract boolean onHomeIntentAfterFilter(Intent intent);

    public abstract void onLauncherModelReload(LauncherMode mode);

    public abstract void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onStop();
}
