/*
 * An argument-less event asking to hide memory and dock views.
 */
package com.miui.home.recents.messages;

public class HideMemoryAndDockEvent {
    public HideMemoryAndDockEvent() {
    }
}
