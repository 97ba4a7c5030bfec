/*
 * Holds int constants that name the drag-thumbnail styling attributes; nothing is computed here,
 * and the same values appear in the same order in styleable.MiuiDragShadow.
 */
package com.xiaomi.mirror.opensdk;

/**
 * 样式属性集合
 */
public final class attr {
    /**
     * The private constructor keeps the class from being instantiated, so its values are read only
     * through static access.
     */
    private attr() { }
    /**
     * Values rise by one from here through thumbnailShadowLayerY, matching the array positions
     * used by styleable.
     */
    public static final int thumbnailBorderColor = 0x7f0405c2;
    public static final int thumbnailBorderLevel = 0x7f0405c3;
    public static final int thumbnailBorderRoundOval = 0x7f0405c4;
    public static final int thumbnailBorderWidth = 0x7f0405c5;
    public static final int thumbnailCountInColor = 0x7f0405c6;
    public static final int thumbnailCountOutColor = 0x7f0405c7;
    public static final int thumbnailHeight = 0x7f0405c8;
    public static final int thumbnailMaskColor = 0x7f0405c9;
    public static final int thumbnailMaxWidth = 0x7f0405ca;
    public static final int thumbnailMinWidth = 0x7f0405cb;
    public static final int thumbnailShadowLayerColor = 0x7f0405cc;
    public static final int thumbnailShadowLayerRadius = 0x7f0405cd;
    public static final int thumbnailShadowLayerX = 0x7f0405ce;
    public static final int thumbnailShadowLayerY = 0x7f0405cf;
}
