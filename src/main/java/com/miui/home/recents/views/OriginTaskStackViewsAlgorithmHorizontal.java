package com.miui.home.recents.views;

/**
 * The first horizontal layout, whose cards are nearly the screen's width (the "origin" paddings
 * of the horizontal configs are worked out for it).
 */
public class OriginTaskStackViewsAlgorithmHorizontal {
    /** Its cards' size factor: 1, the size the configs' fractions are made for. */
    private static final float HORIZONTAL_TASK_CARD_SCALE = 1f;

    public static float getHorizontalTaskCardScaleValue() {
        return HORIZONTAL_TASK_CARD_SCALE;
    }
}
