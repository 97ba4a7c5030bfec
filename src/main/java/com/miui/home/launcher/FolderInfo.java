package com.miui.home.launcher;

import java.util.ArrayList;

/**
 * A folder on the home screen and the shortcuts it holds.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();

    public ArrayList<ShortcutInfo> getContents() {
        return contents;
    }
}
