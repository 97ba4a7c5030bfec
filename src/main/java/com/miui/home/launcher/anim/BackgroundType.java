package com.miui.home.launcher.anim;

/**
 * The looks of a thumbnail's background: at rest, selected (its border stands out), or with a
 * dragged item held over it (its fill changes and it grows a little).
 */
public enum BackgroundType {
    NORMAL,
    SELECT,
    DRAGGING_IN
}
