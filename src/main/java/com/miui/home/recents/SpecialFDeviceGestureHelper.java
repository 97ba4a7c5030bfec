package com.miui.home.recents;

import android.util.Log;

/**
 * The gesture side of a device with a small outer screen (a flip device): while it is folded the
 * full-screen gestures of the big screen stop. It follows the fold state SpecialDeviceFoldManager
 * reports to its listeners and hands each change on to the one FoldedStateCallBack the recents
 * side sets (BaseRecentsImpl$FoldStateCallback).
 */
public class SpecialFDeviceGestureHelper implements SpecialDeviceFoldManager.FoldedStateListener {
    private static final String TAG = "SpecialFDeviceGestureHelper";
    private static final SpecialFDeviceGestureHelper sInstance = new SpecialFDeviceGestureHelper();

    /** The callback of the recents side; the top-level FoldedStateCallBack under this class's name. */
    public interface FoldedStateCallBack extends com.miui.home.recents.FoldedStateCallBack {
    }

    private volatile boolean mIsFolded;
    private FoldedStateCallBack mFoldedStateCallBack;

    private SpecialFDeviceGestureHelper() {
        SpecialDeviceFoldManager.getInstance().addFoldedStateListener(this);
    }

    public static SpecialFDeviceGestureHelper getInstance() {
        return sInstance;
    }

    /** Folded: the outer screen is in use and the big screen's gestures are off. */
    public boolean isInSFDeviceFoldedMode() {
        return mIsFolded;
    }

    public void setFoldedStateCallBack(FoldedStateCallBack callBack) {
        mFoldedStateCallBack = callBack;
    }

    @Override
    public void onFold() {
        Log.d(TAG, "onFold");
        mIsFolded = true;
        if (mFoldedStateCallBack != null) {
            mFoldedStateCallBack.onFold();
        }
    }

    @Override
    public void onExpand() {
        Log.d(TAG, "onExpand");
        mIsFolded = false;
        if (mFoldedStateCallBack != null) {
            mFoldedStateCallBack.onExpand();
        }
    }
}
