package com.miui.home.launcher.folder;

/**
 * The sheet a folder opens in. The sheet view is not in this build; only whether it shows, which
 * the back-gesture status (Launcher$74) reads, is kept here.
 */
public class FolderSheet {
    public static boolean isFolderSheetViewShow;
}
