/*
 * Callback for a detected motion pause, with an optional hook for pause-state changes.
 */
package com.miui.home.recents.util;

public interface OnMotionPauseListener {
    void onMotionPauseDetected();

    default void onMotionPauseChanged(boolean isPaused) {
    }
}
