package com.miui.home.launcher.util;

import android.graphics.PointF;

/**
 * A minimal perspective camera over the screen plane. The camera stands CAMERA_DISTANCE px in front
 * of the screen, looking at it; a point at depth z (negative towards the camera, positive behind
 * the screen) shows scaled by CAMERA_DISTANCE / (CAMERA_DISTANCE + z) about the point the camera
 * looks at. Coordinates are taken relative to that point.
 */
public class CameraLite {
    static final float CAMERA_DISTANCE = 3000.0f;

    private static float scaleAt(float z) {
        return CAMERA_DISTANCE / (CAMERA_DISTANCE + z);
    }

    /** Where the point (x, y) at depth z shows on the screen. Depth -1500 doubles the offsets. */
    public static PointF to2D(int x, int y, float z) {
        float scale = scaleAt(z);
        return new PointF(x * scale, y * scale);
    }

    /** How long a length value at depth z shows on the screen. */
    public static float valueTo2D(float value, float z) {
        return value * scaleAt(z);
    }
}
