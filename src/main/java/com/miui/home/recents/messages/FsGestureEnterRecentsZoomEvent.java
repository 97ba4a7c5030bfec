/*
 * An argument-less event for entering the recents zoom state.
 */
package com.miui.home.recents.messages;

public class FsGestureEnterRecentsZoomEvent {
    public FsGestureEnterRecentsZoomEvent() {
    }
}
