package com.miui.home.recents;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * The state of a navigation gesture's window animation, driven by messages on the main thread:
 * each message the gesture's steps send is the state the animation is in from then on.
 * MSG_CONNECT_OPENING_ANIM (11): a window going to recents was turned back into a launch.
 */
public class GestureStateMachine {
    private static final String TAG = "GestureStateMachine";
    public static final int MSG_CONNECT_OPENING_ANIM = 11;

    private final Handler mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
    private volatile int mState;

    /** Sends a message to the machine; it takes effect on the main thread, in order. */
    public void sendMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    private boolean handleMessage(Message msg) {
        Log.i(TAG, "state " + mState + " -> " + msg.what);
        mState = msg.what;
        return true;
    }
}
