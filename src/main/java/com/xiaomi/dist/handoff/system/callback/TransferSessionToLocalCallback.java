package com.xiaomi.dist.handoff.system.callback;

/** How bringing a session over to this device ended: a result, or an error code and reason. */
public interface TransferSessionToLocalCallback {
    void onComplete(int result);

    void onError(int code, String reason);
}
