package com.xiaomi.mirror.synergy;

/** What the launcher hears of the call relay: the peer's address and each relayed message. */
public interface CallRelayListener {
    void onAddressUpdate(String address);

    void onMessage(String data);
}
