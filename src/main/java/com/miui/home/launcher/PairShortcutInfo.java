package com.miui.home.launcher;

/**
 * An item that starts two apps together, side by side in split screen.
 */
public class PairShortcutInfo extends ShortcutInfo {
}
