package com.miui.home.recents;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class BaseRecentsImpl$12 extends ContentObserver {
    final BaseRecentsImpl this$0;

    BaseRecentsImpl$12(BaseRecentsImpl baseRecentsImpl, Handler handler) {
        super(handler);
        this.this$0 = baseRecentsImpl;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        Log.w("RecentsImpl", "mForceImmersiveNavBarListener    onChange    mIsInAnotherPro=" + BaseRecentsImpl._access$1300(this.this$0));
        // Acts only while the value logged as mIsInAnotherPro is false; otherwise the change is
        // logged and ignored.
        if (!BaseRecentsImpl._access$1300(this.this$0)) {
            BaseRecentsImpl._access$2000(this.this$0);
        }
    }
}
