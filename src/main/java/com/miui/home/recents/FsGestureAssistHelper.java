/*
 * Turns a touch gesture that starts near a screen edge into assistant progress reported to the
 * system UI proxy. handleTouchEvent records the down point, and on each move
 * updateAssistantProgress maps the straight-line distance from it to a 0–1 progress. Reaching 1
 * launches the assistant at most once per gesture. On up or cancel without a launch, a
 * decelerating animator carries the last progress back to 0. canTriggerAssistantAction decides
 * whether a touch qualifies for this gesture.
 */
package com.miui.home.recents;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.miui.home.R;
import com.miui.home.launcher.util.PowerKeeperManager;

public class FsGestureAssistHelper {
    private int mAssistantWidth;
    /**
     * Distance in pixels at which progress reaches 1 and the assistant launches.
     */
    private float mAssistDistantThreshold;
    /**
     * Last clamped progress, used as both the start value and the duration scale of the reset
     * animation.
     */
    private float mAssistLastProgress;
    private float mCurrentX;
    private float mCurrentY;
    private float mDownX;
    private float mDownY;
    /**
     * Set once the assistant launches; it stops further progress updates and the reset animation
     * until the next down event clears it.
     */
    private boolean mLaunchedAssistant;
    private Context mContext;
    private ValueAnimator mResetAnim;

    public FsGestureAssistHelper(Context context) {
        mContext = context;
        mAssistantWidth = context.getResources().getDimensionPixelSize(R.dimen.fs_gesture_assistant_width);
        mAssistDistantThreshold = context.getResources().getDimensionPixelSize(R.dimen.fs_gesture_assistant_threshold_distant);
        initResetAnim();
    }

    private void initResetAnim() {
        mResetAnim = new ValueAnimator();
        mResetAnim.setInterpolator(new DecelerateInterpolator());
        mResetAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Progress is forwarded only when the wrapper returns an instance.
                SystemUiProxyWrapper systemUiProxyWrapper = SystemUiProxyWrapper.INSTANCE.getNoCreate();
                if (systemUiProxyWrapper != null) {
                    systemUiProxyWrapper.onAssistantProgress(value);
                }
            }
        });
    }
    public static boolean isAssistantGestureDisabled(int sysuiStateFlags) {
        // flag bit 0x400 marks the assistant gesture as disabled
        return (sysuiStateFlags & 0x400) != 0;
    }

    private void startResetAnim() {
        mResetAnim.setFloatValues(mAssistLastProgress, 0.0f);
        // Duration scales with how far the gesture got, e.g. progress 0.5 gives 150 ms and full
        // progress 300 ms.
        mResetAnim.setDuration((long) (300 * mAssistLastProgress));
        mResetAnim.start();
    }

    private void updateAssistantProgress(View view) {
        if (!(mLaunchedAssistant)) {
            // Distance counts in any direction, e.g. 30 px across and 40 px up gives 50 px, which
            // is progress 0.5 with a 100 px threshold.
            float assistantDistant = 1f * (float) Math.hypot(mDownY - mCurrentY, mDownX - mCurrentX);
            float assistantProgress = assistantDistant / mAssistDistantThreshold;
            mAssistLastProgress = Math.min(Math.max(0f, assistantProgress), 1f);
            SystemUiProxyWrapper systemUiProxyWrapper = SystemUiProxyWrapper.INSTANCE.getNoCreate();
            // Only the clamped value can equal 1, so any move at or beyond the threshold launches.
            if (mAssistLastProgress == 1) {
                Bundle args = new Bundle();
                args.putInt("triggered_by", 83);
                args.putInt("invocation_type", 1);
                if (systemUiProxyWrapper != null) {
                    systemUiProxyWrapper.onAssistantGestureCompletion();
                    systemUiProxyWrapper.startAssistant(args);
                    if(view != null) {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    }
                }
                // Set even when the proxy is null, so the launch is not retried within this
                // gesture.
                mLaunchedAssistant = true;
            } else {
                if (systemUiProxyWrapper != null) {
                    systemUiProxyWrapper.onAssistantProgress(assistantProgress);
                }
            }
        }
    }

    /**
     * E.g. width 1080 and assistant width 100: rawX 50 or 1000 qualifies, 500 does not.
     */
    public boolean canTriggerAssistantAction(float rawX, float width, int sysuiStateFlags) {
        return FsGestureAssistEnableHelper.getInstance().supportAssistantGesture() &&
                !isAssistantGestureDisabled(sysuiStateFlags) && (rawX < mAssistantWidth
                || rawX > width - mAssistantWidth);
    }

    public int getAssistantWidth() {
        return mAssistantWidth;
    }

    public void handleTouchEvent(MotionEvent event, View v) {
        // Updated before the switch so a move event measures from this event's own position.
        mCurrentX = event.getRawX();
        mCurrentY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mLaunchedAssistant = false;
                // Stops a previous reset from overwriting the progress of the new gesture.
                if (mResetAnim.isRunning()) {
                    mResetAnim.cancel();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // fall through

            case MotionEvent.ACTION_UP:
                PowerKeeperManager.getInstance().notifyPowerKeeperGesture(PowerKeeperManager.Status.GESTURE_END);
                // After a launch, no reset animation runs.
                if (!mLaunchedAssistant) {
                    startResetAnim();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                updateAssistantProgress(v);
                break;
        }
    }
}
