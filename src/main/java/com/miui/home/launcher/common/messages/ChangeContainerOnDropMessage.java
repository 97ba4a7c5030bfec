/*
 * Carries a dropped shortcut along with the container id it started in and the container id it
 * ended in. All three values are set once in the constructor and only read back afterwards.
 */
package com.miui.home.launcher.common.messages;

import com.miui.home.launcher.ShortcutInfo;

public class ChangeContainerOnDropMessage {
    private long endContainer;
    private ShortcutInfo info;
    private long startContainer;

    /**
     * The start container comes before the end container, so swapping the two arguments reverses
     * the reported move.
     */
    public ChangeContainerOnDropMessage(long startContainer, long endContainer, ShortcutInfo info) {
        this.startContainer = startContainer;
        this.info = info;
        this.endContainer = endContainer;
    }

    public long getEndContainer() {
        return this.endContainer;
    }

    public ShortcutInfo getShortCutInfo() {
        return this.info;
    }

    public long getStartContainer() {
        return this.startContainer;
    }
}
