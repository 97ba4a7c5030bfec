package com.xiaomi.dist.common;

/**
 * The kinds of device a task can be handed off to or from, as the handoff service numbers them
 * in its device summaries.
 */
public enum DeviceType {
    UNKNOWN(0),
    PHONE(1),
    PAD(2),
    PC(3);

    private final int mType;

    DeviceType(int type) {
        mType = type;
    }

    public int asIntType() {
        return mType;
    }
}
