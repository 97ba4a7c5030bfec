/*
 * An argument-less event for entering the recents hold state.
 */
package com.miui.home.recents.messages;

public class FsGestureEnterRecentsHoldStateEvent {
    public FsGestureEnterRecentsHoldStateEvent() {
    }
}
