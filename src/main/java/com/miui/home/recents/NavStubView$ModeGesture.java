/*
 * Four gesture states: idle, app, half-app or home mode.
 */
package com.miui.home.recents;

enum ModeGesture {
    IDLE,
    APP_MODE_GESTURE,
    HALF_APP_MODE_GESTURE,
    HOME_MODE_GESTURE,
}
