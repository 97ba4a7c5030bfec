package com.xiaomi.dist.handoff.system;

import android.os.Handler;

import com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener$Stub;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.system.callback.ActiveLocalHandoffTaskListener;

/**
 * The binder the handoff service reports the active local tasks to: on the binder thread the
 * tasks get their apps' metadata, then the caller's listener hears them on the caller's handler.
 */
class HandoffController$ListenerWrapper extends IActiveLocalHandoffTaskListener$Stub {
    final HandoffController controller;
    final ActiveLocalHandoffTaskListener listener;
    final Handler handler;

    HandoffController$ListenerWrapper(HandoffController controller, ActiveLocalHandoffTaskListener listener, Handler handler) {
        this.controller = controller;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onLocalHandoffTaskUpdate(LocalHandoffTask[] localHandoffTasks) {
        controller.fillAppMeta(localHandoffTasks);
        handler.post(new HandoffController$DeliverTasks(this, localHandoffTasks));
    }

    void deliverTasks(LocalHandoffTask[] tasks) {
        listener.onLocalHandoffTaskUpdate(tasks);
    }
}
