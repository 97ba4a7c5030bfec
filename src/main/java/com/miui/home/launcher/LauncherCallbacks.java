package com.miui.home.launcher;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.miui.home.launcher.allapps.LauncherMode;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * What the launcher tells the overlays it offers (assistant, feed) of its life, its window, home
 * intents and touches. The boolean ones answer whether the intent or touch was taken.
 */
public interface LauncherCallbacks {
    void dump(String prefix, FileDescriptor fd, PrintWriter w, String[] args);

    void onAttachedToWindow();

    void onCreate(Bundle savedInstanceState, LauncherMode mode);

    void onDarkModeChanged();

    void onDestroy();

    void onDetachedFromWindow();

    void onDragToAssistantScreen(MotionEvent ev);

    void onFeedHomeIntent(Intent intent);

    boolean onHandleTouchEvent(MotionEvent event);

    void onHomeGestureStart();

    boolean onHomeIntent(Intent intent);

    boolean onHomeIntentAfterFilter(Intent intent);

    void onLauncherModelReload(LauncherMode mode);

    void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig);

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
