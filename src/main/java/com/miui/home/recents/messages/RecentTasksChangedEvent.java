/*
 * An argument-less event signalling that the recent-tasks list changed.
 */
package com.miui.home.recents.messages;

public class RecentTasksChangedEvent {
    public RecentTasksChangedEvent() {
    }
}
