package com.xiaomi.dist.handoff.system.callback;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

/** Hears the tasks of this device that another device can take over, each time they change. */
@FunctionalInterface
public interface ActiveLocalHandoffTaskListener {
    void onLocalHandoffTaskUpdate(LocalHandoffTask[] localHandoffTasks);
}
