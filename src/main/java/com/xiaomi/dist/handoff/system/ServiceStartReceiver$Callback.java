package com.xiaomi.dist.handoff.system;

/** Told when the handoff service announces it has started (APP_HANDOFF_ON). */
interface ServiceStartReceiver$Callback {
    void onServiceStart();
}
