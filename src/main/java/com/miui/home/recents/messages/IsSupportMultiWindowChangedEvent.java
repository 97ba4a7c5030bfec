/*
 * An argument-less event signalling that multi-window support changed.
 */
package com.miui.home.recents.messages;

public class IsSupportMultiWindowChangedEvent {
    public IsSupportMultiWindowChangedEvent() {
    }
}
