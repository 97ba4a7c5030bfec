/*
 * Keeps BaseRecentsImpl.mHideGestureLine in step with the Global "hide_gesture_line" setting. It
 * then pushes the new value to the gesture strip on the gesture executor's thread.
 */
package com.miui.home.recents;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.launcher.utils.MiuiSettingsUtils;

class BaseRecentsImpl$HideGestureLineObserver extends ContentObserver {
    final BaseRecentsImpl impl;

    BaseRecentsImpl$HideGestureLineObserver(BaseRecentsImpl baseRecentsImpl, Handler handler) {
        super(handler);
        this.impl = baseRecentsImpl;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        // The field is volatile because it is written here on the main handler and read on the
        // gesture thread.
        this.impl.mHideGestureLine = MiuiSettingsUtils.getGlobalBoolean(BaseRecentsImpl.contextOf(this.impl).getContentResolver(), "hide_gesture_line");
        TouchInteractionService.GESTURE_EXECUTOR.getHandler().post(new BaseRecentsImpl$HideGestureLineObserver$ApplyRunnable(this));
    }

    /** The gesture-executor step of onChange: the strip takes the new setting. */
    public void applyHideGestureLine() {
        // With no visible strip nothing is applied; showLauncherNavStubView applies the field
        // whenever it shows the strip.
        if (BaseRecentsImpl.navStubViewOf(this.impl) != null) {
            BaseRecentsImpl.navStubViewOf(this.impl).setHideGestureLine(this.impl.mHideGestureLine);
        }
    }
}
