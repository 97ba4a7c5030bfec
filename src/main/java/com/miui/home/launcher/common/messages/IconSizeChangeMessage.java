package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus after the icon scale was saved in the icon settings, with the new
 * scale.
 */
public class IconSizeChangeMessage {
    private final float mIconScale;

    public IconSizeChangeMessage(float iconScale) {
        mIconScale = iconScale;
    }

    public float getIconScale() {
        return mIconScale;
    }
}
