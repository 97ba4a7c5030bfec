/*
 * Runnable that, when run, passes its view to the static HapticFeedbackCompatNormal.doStartDrag,
 * so the call can be deferred.
 */
package com.miui.home.launcher.common;

import android.view.View;

public final class StartDragRunnable implements Runnable {
    private final View view;

    public StartDragRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        HapticFeedbackCompatNormal.doStartDrag(view);
    }
}
