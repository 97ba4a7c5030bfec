package com.miui.home.recents;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.launcher.utils.MiuiSettingsUtils;

class BaseRecentsImpl$HideGestureLineObserver extends ContentObserver {
    final BaseRecentsImpl this$0;

    BaseRecentsImpl$HideGestureLineObserver(BaseRecentsImpl baseRecentsImpl, Handler handler) {
        super(handler);
        this.this$0 = baseRecentsImpl;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        // The setting is read on this observer's handler thread, while the view is updated only on
        // the gesture executor.
        this.this$0.mHideGestureLine = MiuiSettingsUtils.getGlobalBoolean(BaseRecentsImpl.contextOf(this.this$0).getContentResolver(), "hide_gesture_line");
        TouchInteractionService.GESTURE_EXECUTOR.getHandler().post(new BaseRecentsImpl$HideGestureLineObserver$ApplyRunnable(this));
    }

    /** The gesture-executor step of onChange: the strip takes the new setting. */
    public void applyHideGestureLine() {
        // Checked again inside the posted task, since the value can be null by the time it
        // runs.
        if (BaseRecentsImpl.navStubViewOf(this.this$0) != null) {
            BaseRecentsImpl.navStubViewOf(this.this$0).setHideGestureLine(this.this$0.mHideGestureLine);
        }
    }
}
