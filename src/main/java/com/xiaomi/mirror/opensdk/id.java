/*
 * Holds three fixed int constants naming an icon, a text and a listener tag.
 */
package com.xiaomi.mirror.opensdk;

// 布局id集合
public final class id {
    private id() { }
    public static final int icon = 0x7f0a01ab;
    public static final int tag_mirror_menu_query_listener = 0x7f0a0361;
    public static final int text = 0x7f0a037d;
}
