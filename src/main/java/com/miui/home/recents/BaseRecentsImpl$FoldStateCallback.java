package com.miui.home.recents;

import android.util.Log;

class BaseRecentsImpl$FoldStateCallback implements SpecialFDeviceGestureHelper.FoldedStateCallBack {
    final BaseRecentsImpl this$0;

    BaseRecentsImpl$FoldStateCallback(BaseRecentsImpl baseRecentsImpl) {
        this.this$0 = baseRecentsImpl;
    }

    @Override // com.miui.home.recents.SpecialFDeviceGestureHelper$FoldedStateCallBack
    public void onFold() {
        Log.d("RecentsImpl", "SpecialFDeviceGestureHelper#onFold");
        // Runs the same pair as a switch to another user, then stops screen pinning before
        // hideRecentsOnFoldOf.
        BaseRecentsImpl.hideNavStubViewOf(this.this$0);
        BaseRecentsImpl.clearBackStubWindowOf(this.this$0);
        ScreenPinnedHelper.INSTANCE.stopScreenPinning(false);
        BaseRecentsImpl.hideRecentsOnFoldOf(this.this$0);
    }

    @Override // com.miui.home.recents.SpecialFDeviceGestureHelper$FoldedStateCallBack
    public void onExpand() {
        Log.d("RecentsImpl", "SpecialFDeviceGestureHelper#onExpand");
        // The view is added only when isUseFsGestureNavBarOf and isUserSetupCompleteOf are true and isInAnotherProOf is
        // false; otherwise the fold pair runs.
        if (!BaseRecentsImpl.isUseFsGestureNavBarOf(this.this$0) || BaseRecentsImpl.isInAnotherProOf(this.this$0) || !BaseRecentsImpl.isUserSetupCompleteOf(this.this$0)) {
            BaseRecentsImpl.hideNavStubViewOf(this.this$0);
            BaseRecentsImpl.clearBackStubWindowOf(this.this$0);
        } else {
            Log.d("RecentsImpl", "navstubview will be added: mSFDeviceGestureHelper onExpand");
            BaseRecentsImpl.createAndAddNavStubViewOf(this.this$0);
            BaseRecentsImpl.addBackStubWindowOf(this.this$0);
            this.this$0.adaptToTopActivity();
        }
        // Reached on both paths.
        this.this$0.notifyOnExpand();
    }
}
