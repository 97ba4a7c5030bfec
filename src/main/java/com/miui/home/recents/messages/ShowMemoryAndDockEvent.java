/*
 * An event to show memory views, with a flag for also showing the dock.
 */
package com.miui.home.recents.messages;

public class ShowMemoryAndDockEvent {
    private boolean mShowDock;

    public ShowMemoryAndDockEvent(boolean showDock) {
        this.mShowDock = showDock;
    }

    public boolean showDock() {
        return mShowDock;
    }
}
