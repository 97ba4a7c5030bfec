package com.mi.globallauncher.messages;

/**
 * Posted on the launcher's event bus when the Branch search's switch changes.
 */
public class BranchSwitchChangeMessage {
    private final boolean mSwitchOn;

    public BranchSwitchChangeMessage(boolean switchOn) {
        mSwitchOn = switchOn;
    }

    public boolean isSwitchOn() {
        return mSwitchOn;
    }
}
