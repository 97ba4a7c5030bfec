package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus to have an overlay bound again: direction 0 is the assistant's (left)
 * overlay, 1 the feed's.
 */
public class OverlayReconnectMessage {
    private final int mDirection;

    public OverlayReconnectMessage(int direction) {
        mDirection = direction;
    }

    public int getDirection() {
        return mDirection;
    }
}
