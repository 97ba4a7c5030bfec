package com.miui.home.launcher.common;

/**
 * Saves some properties of a view and puts them back later, e.g. around an animation that changes
 * them.
 */
public interface ViewPropertyBackuper {
    void backupProperty();

    void restoreProperty();
}
