/*
 * Composite LauncherCallbacks that fans each event out to an assistant callbacks object and a feed
 * callbacks object, both built in the constructor. Lifecycle, dark-mode, reload and multi-window
 * events reach both, assistant first. Touch and drag events go only to the assistant. Home intents
 * are offered to the assistant first and reach the feed only when the assistant does not consume
 * them.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.overlay.assistant.AssistantLauncherCallbacks;
import com.miui.home.launcher.overlay.feed.FeedLauncherCallbacks;

import java.io.FileDescriptor;
import java.io.PrintWriter;

class LauncherCallbacksChinese implements LauncherCallbacks {
    private final LauncherCallbacks mAssistantCallbacks;
    private final LauncherCallbacks mFeedCallbacks;

    LauncherCallbacksChinese(Launcher launcher) {
        this.mAssistantCallbacks = new AssistantLauncherCallbacks(launcher);
        this.mFeedCallbacks = new FeedLauncherCallbacks(launcher);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter w, String[] args) {
        this.mAssistantCallbacks.dump(prefix, fd, w, args);
        this.mFeedCallbacks.dump(prefix, fd, w, args);
    }

    @Override
    public void onAttachedToWindow() {
        this.mAssistantCallbacks.onAttachedToWindow();
        this.mFeedCallbacks.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, LauncherMode mode) {
        this.mAssistantCallbacks.onCreate(savedInstanceState, mode);
        this.mFeedCallbacks.onCreate(savedInstanceState, mode);
    }

    @Override
    public void onDarkModeChanged() {
        this.mAssistantCallbacks.onDarkModeChanged();
        this.mFeedCallbacks.onDarkModeChanged();
    }

    @Override
    public void onDestroy() {
        this.mAssistantCallbacks.onDestroy();
        this.mFeedCallbacks.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        this.mAssistantCallbacks.onDetachedFromWindow();
        this.mFeedCallbacks.onDetachedFromWindow();
    }

    @Override
    public void onDragToAssistantScreen(MotionEvent ev) {
        // The feed never receives drag events.
        this.mAssistantCallbacks.onDragToAssistantScreen(ev);
    }

    @Override
    public void onFeedHomeIntent(Intent intent) {
        // Routed into the feed's ordinary onHomeIntent, bypassing the assistant; the boolean
        // result is discarded.
        this.mFeedCallbacks.onHomeIntent(intent);
    }

    @Override
    public boolean onHandleTouchEvent(MotionEvent event) {
        // The result is the assistant's alone; the feed never sees touch events.
        return this.mAssistantCallbacks.onHandleTouchEvent(event);
    }

    @Override
    public void onHomeGestureStart() {
        this.mAssistantCallbacks.onHomeGestureStart();
        this.mFeedCallbacks.onHomeGestureStart();
    }

    @Override
    public boolean onHomeIntent(Intent intent) {
        // Short-circuits: when the assistant returns true, the feed is not called. For example,
        // assistant false and feed true gives true.
        if (this.mAssistantCallbacks.onHomeIntent(intent)) {
            return true;
        }
        return this.mFeedCallbacks.onHomeIntent(intent);
    }

    @Override
    public boolean onHomeIntentAfterFilter(Intent intent) {
        // Same priority rule for the post-filter home intent.
        if (this.mAssistantCallbacks.onHomeIntentAfterFilter(intent)) {
            return true;
        }
        return this.mFeedCallbacks.onHomeIntentAfterFilter(intent);
    }

    @Override
    public void onLauncherModelReload(LauncherMode mode) {
        this.mAssistantCallbacks.onLauncherModelReload(mode);
        this.mFeedCallbacks.onLauncherModelReload(mode);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        this.mAssistantCallbacks.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        this.mFeedCallbacks.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    @Override
    public void onPause() {
        this.mAssistantCallbacks.onPause();
        this.mFeedCallbacks.onPause();
    }

    @Override
    public void onResume() {
        this.mAssistantCallbacks.onResume();
        this.mFeedCallbacks.onResume();
    }

    @Override
    public void onStart() {
        this.mAssistantCallbacks.onStart();
        this.mFeedCallbacks.onStart();
    }

    @Override
    public void onStop() {
        this.mAssistantCallbacks.onStop();
        this.mFeedCallbacks.onStop();
    }
}
