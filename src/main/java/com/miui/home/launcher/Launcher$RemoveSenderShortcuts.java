/*
 * Removes the shortcuts with a given title that a given sender placed: each match is deleted from
 * the database, then all matches are unbound from the launcher and their cells filled.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

class Launcher$RemoveSenderShortcuts implements Runnable {
    final Launcher outer;
    final Context context;
    final String name;
    final String sender;

    Launcher$RemoveSenderShortcuts(final Launcher launcher, final String sender, final String name, final Context context) {
        this.outer = launcher;
        this.sender = sender;
        this.name = name;
        this.context = context;
    }

    @Override
    public void run() {
        final ArrayList<ShortcutInfo> shortcuts = Launcher.shortcutsTitledOf(this.outer, this.sender, this.name);
        final ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
        for (final ShortcutInfo shortcutInfo : shortcuts) {
            // Only shortcuts whose icon package equals the sender are removed; an empty sender
            // removes none, so both calls below then get an empty list.
            if (!TextUtils.isEmpty(this.sender) && this.sender.equals(shortcutInfo.getIconPackage())) {
                LauncherModel.deleteItemFromDatabase(this.context, shortcutInfo);
                list.add(shortcutInfo);
            }
        }
        this.outer.bindShortcutsRemoved(list);
        Launcher.fillEmptyCellsOf(this.outer, list);
    }
}
