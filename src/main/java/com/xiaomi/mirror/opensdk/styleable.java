/*
 * Groups the drag-shadow attribute constants into one array plus index constants, so a caller can
 * read each attribute by its position in MiuiDragShadow.
 */
package com.xiaomi.mirror.opensdk;

public final class styleable {
    private styleable() { }
    /**
     * Entries equal attr's constants in the same order, so this array and attr must change
     * together.
     */
    public static final int[] MiuiDragShadow = {
        0x7f0405c2, 0x7f0405c3, 0x7f0405c4, 0x7f0405c5, 0x7f0405c6, 0x7f0405c7, 0x7f0405c8, 0x7f0405c9
        , 0x7f0405ca, 0x7f0405cb, 0x7f0405cc, 0x7f0405cd, 0x7f0405ce, 0x7f0405cf
    };
    /**
     * Each index points into MiuiDragShadow; for example thumbnailHeight is 6, and
     * MiuiDragShadow[6] equals attr.thumbnailHeight.
     */
    public static final int MiuiDragShadow_thumbnailBorderColor = 0;
    public static final int MiuiDragShadow_thumbnailBorderLevel = 1;
    public static final int MiuiDragShadow_thumbnailBorderRoundOval = 2;
    public static final int MiuiDragShadow_thumbnailBorderWidth = 3;
    public static final int MiuiDragShadow_thumbnailCountInColor = 4;
    public static final int MiuiDragShadow_thumbnailCountOutColor = 5;
    public static final int MiuiDragShadow_thumbnailHeight = 6;
    public static final int MiuiDragShadow_thumbnailMaskColor = 7;
    public static final int MiuiDragShadow_thumbnailMaxWidth = 8;
    public static final int MiuiDragShadow_thumbnailMinWidth = 9;
    public static final int MiuiDragShadow_thumbnailShadowLayerColor = 10;
    public static final int MiuiDragShadow_thumbnailShadowLayerRadius = 11;
    public static final int MiuiDragShadow_thumbnailShadowLayerX = 12;
    public static final int MiuiDragShadow_thumbnailShadowLayerY = 13;
}
