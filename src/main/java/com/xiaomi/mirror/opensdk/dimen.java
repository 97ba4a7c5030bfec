/*
 * Holds int constants, one per menu or thumbnail dimension; the class only stores fixed values and
 * has no behavior or state.
 */
package com.xiaomi.mirror.opensdk;

// 布局尺寸集合
public final class dimen {
    /**
     * The private constructor stops instantiation, since every member is static and final.
     */
    private dimen() { }
    public static final int menu_background_radius = 0x7f070348;
    public static final int menu_elevation = 0x7f07034a;
    public static final int menu_icon_margin_end = 0x7f07034b;
    /**
     * The three item heights, double, multi and one, are separate constants, so each case is
     * looked up by its own key.
     */
    public static final int menu_item_height_double = 0x7f07034c;
    public static final int menu_item_height_multi = 0x7f07034d;
    public static final int menu_item_height_one = 0x7f07034e;
    public static final int menu_item_padding_left = 0x7f07034f;
    public static final int menu_item_padding_right = 0x7f070350;
    public static final int menu_item_width = 0x7f070351;
    public static final int menu_text_size = 0x7f070352;
    public static final int text_max_size = 0x7f07074e;
    /**
     * Thumbnail dimensions sit beside the thumbnail attributes in attr, such as thumbnail_height
     * beside attr.thumbnailHeight, but carry different values.
     */
    public static final int thumbnail_border_round_oval = 0x7f07075a;
    public static final int thumbnail_border_width = 0x7f07075b;
    public static final int thumbnail_height = 0x7f07075c;
    public static final int thumbnail_max_width = 0x7f07075d;
    public static final int thumbnail_min_width = 0x7f07075e;
    public static final int thumbnail_shadow_layer_radius = 0x7f07075f;
    public static final int thumbnail_shadow_layer_x = 0x7f070760;
    public static final int thumbnail_shadow_layer_y = 0x7f070761;
}
