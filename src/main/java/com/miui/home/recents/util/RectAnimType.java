/*
 * Names six animated properties: center x and y, width, ratio, radius and alpha.
 */
package com.miui.home.recents.util;

enum RectAnimType {
    RECT_CENTER_X,
    RECT_CENTER_Y,
    RECT_WIDTH,
    RECT_RATIO,
    RADIUS,
    ALPHA
}
