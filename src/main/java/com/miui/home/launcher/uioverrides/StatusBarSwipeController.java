package com.miui.home.launcher.uioverrides;

import android.os.Looper;
import android.view.MotionEvent;

import com.android.systemui.shared.recents.ISystemUiProxy;

/**
 * Hands the touches of a swipe down from the top of the home screen to system UI's status bar,
 * which pulls its panel down as the finger moves. They go from the looper given
 * (DispatchTouchHandler), so the launcher's touch handling never waits for system UI.
 */
public class StatusBarSwipeController {
    private final ISystemUiProxy mStatusBar;
    private final DispatchTouchHandler mHandler;

    public StatusBarSwipeController(ISystemUiProxy statusBar, Looper looper) {
        mStatusBar = statusBar;
        mHandler = new DispatchTouchHandler(this, looper);
    }

    /** Sends a copy of the touch: the caller recycles its own event, the handler the copy. */
    public void dispatchTouchEvent(MotionEvent event) {
        mHandler.obtainMessage(0, MotionEvent.obtain(event)).sendToTarget();
    }

    static ISystemUiProxy getStatusBar(StatusBarSwipeController controller) {
        return controller.mStatusBar;
    }
}
