package com.miui.home.launcher;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

class Launcher$RemoveSenderShortcuts implements Runnable {
    final Launcher outer;
    final Context val$context;
    final String val$name;
    final String val$sender;

    Launcher$RemoveSenderShortcuts(final Launcher launcher, final String val$sender, final String val$name, final Context val$context) {
        this.outer = launcher;
        this.val$sender = val$sender;
        this.val$name = val$name;
        this.val$context = val$context;
    }

    @Override
    public void run() {
        // Only shortcuts whose icon package equals the sender are deleted; an empty sender removes
        // none, yet both unbind calls still run with an empty list.
        final ArrayList<ShortcutInfo> shortcuts = Launcher.shortcutsTitledOf(this.outer, this.val$sender, this.val$name);
        final ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
        for (final ShortcutInfo shortcutInfo : shortcuts) {
            if (!TextUtils.isEmpty(this.val$sender) && this.val$sender.equals(shortcutInfo.getIconPackage())) {
                LauncherModel.deleteItemFromDatabase(this.val$context, shortcutInfo);
                list.add(shortcutInfo);
            }
        }
        this.outer.bindShortcutsRemoved(list);
        Launcher.fillEmptyCellsOf(this.outer, list);
    }
}
