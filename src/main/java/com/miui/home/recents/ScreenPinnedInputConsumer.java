package com.miui.home.recents;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.miui.home.recents.util.MotionPauseDetector;

/**
 * Takes the navigation gesture while an app is pinned to the screen: going home or to recents is
 * barred then, and a swipe up from the bottom edge that stops and holds (ScreenPinnedInputConsumer$MotionPauseListener
 * hears the pause) ends the pinning instead.
 */
public class ScreenPinnedInputConsumer {
    /** A finger slower than this (dp per second) counts as holding still. */
    private static final float PAUSE_SPEED_DP = 200f;
    private static final long PAUSE_HOLD_MS = 150;
    /** How far up (dp) the swipe must have gone before a pause counts. */
    private static final float MIN_DISTANCE_DP = 48f;

    private final MotionPauseDetector mMotionPauseDetector;
    private final float mMinDistance;
    private float mDownY;

    public ScreenPinnedInputConsumer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mMinDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MIN_DISTANCE_DP,
                context.getResources().getDisplayMetrics());
        mMotionPauseDetector = new MotionPauseDetector(PAUSE_SPEED_DP * density / 1000f, PAUSE_HOLD_MS);
        mMotionPauseDetector.setOnMotionPauseListener(new ScreenPinnedInputConsumer$MotionPauseListener(this));
    }

    public void onMotionEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                mMotionPauseDetector.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                // The pause counts only once the finger is far enough up from the edge.
                if (mDownY - ev.getRawY() >= mMinDistance) {
                    mMotionPauseDetector.addPosition(ev.getRawY(), ev.getEventTime());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMotionPauseDetector.clear();
                break;
            default:
                break;
        }
    }
}
