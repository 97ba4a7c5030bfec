package com.miui.home.recents;

import android.util.Log;

class BaseRecentsImpl$FoldStateCallback implements SpecialFDeviceGestureHelper.FoldedStateCallBack {
    final BaseRecentsImpl impl;

    BaseRecentsImpl$FoldStateCallback(BaseRecentsImpl baseRecentsImpl) {
        this.impl = baseRecentsImpl;
    }

    @Override // com.miui.home.recents.SpecialFDeviceGestureHelper$FoldedStateCallBack
    public void onFold() {
        Log.d("RecentsImpl", "SpecialFDeviceGestureHelper#onFold");
        // Runs the same pair as a switch to another user, then stops screen pinning before
        // hideRecentsOnFoldOf.
        BaseRecentsImpl.hideNavStubViewOf(this.impl);
        BaseRecentsImpl.clearBackStubWindowOf(this.impl);
        ScreenPinnedHelper.INSTANCE.stopScreenPinning(false);
        BaseRecentsImpl.hideRecentsOnFoldOf(this.impl);
    }

    @Override // com.miui.home.recents.SpecialFDeviceGestureHelper$FoldedStateCallBack
    public void onExpand() {
        Log.d("RecentsImpl", "SpecialFDeviceGestureHelper#onExpand");
        // The view is added only when isUseFsGestureNavBarOf and isUserSetupCompleteOf are true and isInAnotherProOf is
        // false; otherwise the fold pair runs.
        if (!BaseRecentsImpl.isUseFsGestureNavBarOf(this.impl) || BaseRecentsImpl.isInAnotherProOf(this.impl) || !BaseRecentsImpl.isUserSetupCompleteOf(this.impl)) {
            BaseRecentsImpl.hideNavStubViewOf(this.impl);
            BaseRecentsImpl.clearBackStubWindowOf(this.impl);
        } else {
            Log.d("RecentsImpl", "navstubview will be added: mSFDeviceGestureHelper onExpand");
            BaseRecentsImpl.createAndAddNavStubViewOf(this.impl);
            BaseRecentsImpl.addBackStubWindowOf(this.impl);
            this.impl.adaptToTopActivity();
        }
        // Reached on both paths.
        this.impl.notifyOnExpand();
    }
}
