package com.miui.home.recents.messages;

/**
 * The full-screen gesture's animation into recents has ended. Carries no data; only its type tells
 * it apart from other events.
 */
public class FsGestureAnimEndEvent {
}
