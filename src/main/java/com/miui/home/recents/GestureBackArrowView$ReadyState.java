/*
 * Readiness states for the back-arrow gesture: none, back or recents.
 */
package com.miui.home.recents;

enum ReadyState {
    READY_STATE_NONE,
    READY_STATE_BACK,
    READY_STATE_RECENT
}
