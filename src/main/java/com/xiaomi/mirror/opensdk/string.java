/*
 * Holds two fixed int constants that key the menu's open-action strings.
 */
package com.xiaomi.mirror.opensdk;

// 字符串集合
public final class string {
    private string() { }
    public static final int menu_new_display_open = 0x7f1102d2;
    public static final int menu_pc_open = 0x7f1102d5;
}
