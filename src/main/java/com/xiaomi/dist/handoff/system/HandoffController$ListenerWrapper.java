package com.xiaomi.dist.handoff.system;

import android.os.Handler;

import com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener$Stub;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.system.callback.ActiveLocalHandoffTaskListener;

/**
 * The binder the handoff service reports the active local tasks to: on the binder thread the
 * tasks get their apps' metadata, then the caller's listener hears them on the caller's handler.
 */
class HandoffController$2 extends IActiveLocalHandoffTaskListener$Stub {
    final HandoffController this$0;
    final ActiveLocalHandoffTaskListener val$listener;
    final Handler val$handler;

    HandoffController$2(HandoffController controller, ActiveLocalHandoffTaskListener listener, Handler handler) {
        this.this$0 = controller;
        this.val$listener = listener;
        this.val$handler = handler;
    }

    @Override
    public void onLocalHandoffTaskUpdate(LocalHandoffTask[] localHandoffTasks) {
        this$0.fillAppMeta(localHandoffTasks);
        val$handler.post(new _$$Lambda$HandoffController$2$JKAS120g6KPVbbYaYcBbFv44QOk(this, localHandoffTasks));
    }

    void _lambda$onLocalHandoffTaskUpdate$0$HandoffController$2(LocalHandoffTask[] tasks) {
        val$listener.onLocalHandoffTaskUpdate(tasks);
    }
}
