package com.miui.home.recents;

import android.util.Log;

class BaseRecentsImpl$7 implements SpecialFDeviceGestureHelper.FoldedStateCallBack {
    final BaseRecentsImpl this$0;

    BaseRecentsImpl$7(BaseRecentsImpl baseRecentsImpl) {
        this.this$0 = baseRecentsImpl;
    }

    @Override // com.miui.home.recents.SpecialFDeviceGestureHelper$FoldedStateCallBack
    public void onFold() {
        Log.d("RecentsImpl", "SpecialFDeviceGestureHelper#onFold");
        // Runs the same pair as a switch to another user, then stops screen pinning before
        // _access$1100.
        BaseRecentsImpl._access$900(this.this$0);
        BaseRecentsImpl._access$1000(this.this$0);
        ScreenPinnedHelper.INSTANCE.stopScreenPinning(false);
        BaseRecentsImpl._access$1100(this.this$0);
    }

    @Override // com.miui.home.recents.SpecialFDeviceGestureHelper$FoldedStateCallBack
    public void onExpand() {
        Log.d("RecentsImpl", "SpecialFDeviceGestureHelper#onExpand");
        // The view is added only when _access$1200 and _access$1400 are true and _access$1300 is
        // false; otherwise the fold pair runs.
        if (!BaseRecentsImpl._access$1200(this.this$0) || BaseRecentsImpl._access$1300(this.this$0) || !BaseRecentsImpl._access$1400(this.this$0)) {
            BaseRecentsImpl._access$900(this.this$0);
            BaseRecentsImpl._access$1000(this.this$0);
        } else {
            Log.d("RecentsImpl", "navstubview will be added: mSFDeviceGestureHelper onExpand");
            BaseRecentsImpl._access$1500(this.this$0);
            BaseRecentsImpl._access$1600(this.this$0);
            this.this$0.adaptToTopActivity();
        }
        // Reached on both paths.
        this.this$0.notifyOnExpand();
    }
}
