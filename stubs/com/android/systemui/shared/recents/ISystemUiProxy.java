package com.android.systemui.shared.recents;

import android.app.StatusBarManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Stand-in for system UI's proxy that the launcher talks to (ISystemUiProxy), here only its
 * status bar: it takes the touches of a swipe down from the launcher and pulls its panel down.
 */
public interface ISystemUiProxy {
    void onStatusBarMotionEvent(MotionEvent event);

    /** The status bar of this device: a swipe that ends further down than the touch slop opens the notifications. */
    static ISystemUiProxy of(Context context) {
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        float[] downY = new float[1];
        return event -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY[0] = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - downY[0] > slop) {
                context.getSystemService(StatusBarManager.class).expandNotificationsPanel();
            }
        };
    }
}
