package com.miui.home.launcher;

/**
 * An app or shortcut icon on the home screen or in a folder.
 */
public class ShortcutInfo extends ItemInfo {
    /** How the icon is drawn; 3 and 5 are the toggle icons. */
    public int mIconType;

    /** An app's entry (itemType 0), as opposed to a shortcut another app made. */
    public boolean isApplicatoin() {
        return itemType == 0;
    }
}
