package com.miui.home.launcher;

/**
 * A remote shortcut that a commercial service paid or chose to show, such as a folder's recommended
 * app (itemType 13), and the placeholders shown while the recommendations load.
 */
public class CommercialRemoteShortcutInfo extends RemoteShortcutInfo {
    public CommercialRemoteShortcutInfo(int itemType) {
        super(itemType);
    }
}
