package io.branch.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

/**
 * Opens and lists apps' shortcuts for the search; {@link #DEFAULT} goes through LauncherApps.
 */
public interface IBranchShortcutHandler {
    IBranchShortcutHandler DEFAULT = new DefaultShortcutHandler();

    boolean launchShortcut(Context context, String id, String packageName, UserHandle user);

    Drawable loadShortcutDrawable(Context context, String id, String packageName, UserHandle user);

    void loadShortcuts(Context context, String packageName, UserHandle user, BranchShortcutList list);
}
