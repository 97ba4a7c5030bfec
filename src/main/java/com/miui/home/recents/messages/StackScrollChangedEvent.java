/*
 * An event carrying the task stack view's new vertical scroll offset.
 */
package com.miui.home.recents.messages;

public class StackScrollChangedEvent {
    public int mTaskStackViewScrollY;

    public StackScrollChangedEvent(int scrollY) {
        mTaskStackViewScrollY = scrollY;
    }
}
