/*
 * An argument-less event posted when recents are cleaned.
 */
package com.miui.home.recents.messages;

public class CleanInRecentsEvents {
    public CleanInRecentsEvents() {
    }
}
