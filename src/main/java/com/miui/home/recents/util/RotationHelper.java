/*
 * Picks the orientation the launcher activity should request and applies it asynchronously, but
 * only when the result differs from the last one sent. The result comes from three requests ranked
 * by priority: the multi-window request first, then the transition request, then the state
 * request. Each setter stores its value and calls notifyChange only when the value actually
 * changes. notifyChange does nothing before initialize() and nothing after destroy().
 */
package com.miui.home.recents.util;

import android.content.res.Configuration;
import android.util.Log;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.util.UiThreadHelper;

public class RotationHelper {

    private int mLastActivityFlags;
    private final Launcher mLauncher;
    private int mCurrentStateRequest = 0;
    private int mCurrentTransitionRequest = 0;
    private int mMultiWindowRotationRequest;

    private boolean mDestroyed;
    private boolean mInitialized;

    public RotationHelper(Launcher launcher) {
        // Starts at -2, which notifyChange never produces, so the first notifyChange after
        // initialize always sends a value.
        mLastActivityFlags = -2;

        mLauncher = launcher;
        // Only seeds the multi-window request here; nothing is sent because mInitialized is still
        // false.
        updateMultiWindowRotationRequest();
    }

    // Maps a rotation request to the screen orientation passed to the activity.
    private int getScreenOrientationByRequest(int request) {
        // Request 2 gives 14 and request 3 gives 1; any other value, including 0, gives -1.
        if (request == 2) {
            return 14;
        }
        if (request != 3) {
            return -1;
        }
        return 1;
    }

    public static boolean isLandscapeRotation(int rotation) {
        if (rotation == 1 || rotation == 3) {
            return true;
        }
        return false;
    }

    private void notifyChange() {
        int requestedOrientation;
        if (mInitialized && !mDestroyed) {
            // When the device is rotatable, every stored request is ignored and -1 is sent.
            if (DeviceConfig.isRotatable()) {
                requestedOrientation = -1;
            } else {
                // Default when no request applies; it is also kept for a state request other than
                // 1 or 2, such as 0.
                requestedOrientation = 1;
                // A non-zero multi-window request hides the other two. With multi=3 and
                // transition=2 the result is 1, not 14.
                if (mMultiWindowRotationRequest != 0) {
                    requestedOrientation = getScreenOrientationByRequest(mMultiWindowRotationRequest);
                } else if (mCurrentTransitionRequest != 0) {
                    requestedOrientation = getScreenOrientationByRequest(mCurrentTransitionRequest);
                } else {
                    int stateRequest = mCurrentStateRequest;
                    if (stateRequest == 2) {
                        requestedOrientation = 14;
                    } else if (stateRequest == 1) {
                        // With state request 1, the result is 3 outside multi-window mode and -1
                        // inside it.
                        if (!DeviceConfig.isInMultiWindowMode()) {
                            requestedOrientation = 3;
                        } else {
                            requestedOrientation = -1;
                        }
                    }
                }
            }
            Log.e("RotationHelper", "notifyChange activityFlags=" + requestedOrientation + ", mMultiWindowRotationRequest=" + mMultiWindowRotationRequest + ", mCurrentTransitionRequest=" + mCurrentTransitionRequest + ", mCurrentStateRequest=" + mCurrentStateRequest);
            // Skips the call when the computed value equals the cached one, so repeated identical
            // requests cost nothing.
            if (requestedOrientation != mLastActivityFlags) {
                mLastActivityFlags = requestedOrientation;
                UiThreadHelper.setOrientationAsync(mLauncher, requestedOrientation);
            }
        }
    }

    public void onConfigurationChanged(Configuration config) {
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Leaving multi-window mode sets request 3, which yields orientation 1; entering it clears
        // the request to 0.
        int request = isInMultiWindowMode ? 0 : 3;
        if (mMultiWindowRotationRequest != request) {
            mMultiWindowRotationRequest = request;
            notifyChange();
        }
    }

    public void updateRotationAnimation(int transit) {
    }

    public void initialize() {
        if (!mInitialized) {
            mInitialized = true;
            notifyChange();
        }
    }

    public void destroy() {
        // mInitialized stays true, so calling initialize() again cannot re-enable notifyChange
        // after destroy.
        if (!mDestroyed) {
            mDestroyed = true;
        }
    }

    public void setCurrentTransitionRequest(int request) {
        Log.e("RotationHelper", "setCurrentTransitionRequest: request=" + request);
        if (mCurrentTransitionRequest != request) {
            mCurrentTransitionRequest = request;
            notifyChange();
        }
    }

    public void updateMultiWindowRotationRequest() {
        // Does not call notifyChange, so the new value only takes effect on the next request
        // change.
        mMultiWindowRotationRequest = DeviceConfig.isKeepRecentsViewPortrait() ? 3 : 0;
    }

    public void setCurrentStateRequest(int request) {
        Log.e("RotationHelper", "setCurrentStateRequest: request=" + request);
        if (mCurrentStateRequest != request) {
            mCurrentStateRequest = request;
            notifyChange();
        }
    }

    @Override
    public String toString() {
        return String.format("[mCurrentStateRequest=%d, mLastActivityFlags=%d]", new Object[]{Integer.valueOf(mCurrentStateRequest), Integer.valueOf(mLastActivityFlags)});
    }
}
