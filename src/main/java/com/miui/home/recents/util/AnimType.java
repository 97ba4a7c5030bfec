/*
 * Lists the nine kinds of animation between apps, home and recents.
 */
package com.miui.home.recents.util;

public enum AnimType {
    BREAK_OPEN,
    OPEN_FROM_HOME,
    OPEN_FROM_RECENTS,
    CLOSE_TO_RECENTS,
    CLOSE_TO_HOME,
    CLOSE_FROM_FEED,
    APP_TO_APP,
    START_FIRST_TASK,
    CLOSE_TO_DRAG
}
