/*
 * Wraps a RecentsView and a time value in a Runnable so
 * OverviewCommandHelper$RecentsActivityCommand.startTaskOrHomeDeferred can run later with both.
 */
package com.miui.home.recents;

import com.miui.home.recents.views.RecentsView;

public final class OverviewCommandHelper$RecentsActivityCommand$StartTaskOrHomeRunnable implements Runnable {
    private final RecentsView recentsView;
    private final long elapsedTime;

    public OverviewCommandHelper$RecentsActivityCommand$StartTaskOrHomeRunnable(RecentsView recentsView, long elapsedTime) {
        this.recentsView = recentsView;
        this.elapsedTime = elapsedTime;
    }

    @Override
    public final void run() {
        // Both values are fixed at construction, so a later run uses the view and time captured
        // then.
        OverviewCommandHelper$RecentsActivityCommand.startTaskOrHomeDeferred(this.recentsView, this.elapsedTime);
    }
}
