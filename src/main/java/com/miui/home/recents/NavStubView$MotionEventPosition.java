package com.miui.home.recents;

/**
 * Where the finger was (raw screen x and y) when a half split drag moved, handed to the crop
 * handler (TopWindowCropHandler, message 2).
 */
class NavStubView$MotionEventPosition {
    final float x;
    final float y;

    NavStubView$MotionEventPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
