package com.miui.home.launcher;

/**
 * An app or shortcut icon on the home screen or in a folder.
 */
public class ShortcutInfo extends ItemInfo {
}
