/*
 * Runs when the MotionPauseDetector of ScreenPinnedInputConsumer reports that the swipe up from
 * the bottom edge has held still, and then stops screen pinning.
 */
package com.miui.home.recents;

import android.util.Log;

import com.miui.home.recents.util.OnMotionPauseListener;

class ScreenPinnedInputConsumer$MotionPauseListener implements OnMotionPauseListener {
    final ScreenPinnedInputConsumer consumer;

    ScreenPinnedInputConsumer$MotionPauseListener(ScreenPinnedInputConsumer screenPinnedInputConsumer) {
        this.consumer = screenPinnedInputConsumer;
    }

    /**
     * The detector can only fire after the finger has moved at least the minimum distance up,
     * because the consumer feeds it positions only from then on.
     */
    @Override
    public void onMotionPauseDetected() {
        // A pause in the motion ends screen pinning.
        Log.d("ScreenPinnedInputConsumer", "onMotionPause");
        ScreenPinnedHelper.INSTANCE.stopScreenPinning(true);
    }
}
