package com.miui.home.launcher;

/**
 * An open folder. Folders do not open in this build; what is here is the length of the open
 * animation, which the launcher waits for before acting on the opened folder.
 */
public class Folder {
    public static final int DEFAULT_FOLDER_OPEN_DURATION = 300;
}
