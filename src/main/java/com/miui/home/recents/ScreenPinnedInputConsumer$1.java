package com.miui.home.recents;

import android.util.Log;

import com.miui.home.recents.util.OnMotionPauseListener;

class ScreenPinnedInputConsumer$1 implements OnMotionPauseListener {
    final ScreenPinnedInputConsumer consumer;

    ScreenPinnedInputConsumer$1(ScreenPinnedInputConsumer screenPinnedInputConsumer) {
        this.consumer = screenPinnedInputConsumer;
    }

    @Override
    public void onMotionPauseDetected() {
        // A pause in the motion ends screen pinning.
        Log.d("ScreenPinnedInputConsumer", "onMotionPause");
        ScreenPinnedHelper.INSTANCE.stopScreenPinning(true);
    }
}
