package com.miui.home.launcher;

import android.content.ComponentName;
import android.text.TextUtils;

import com.miui.home.launcher.common.ResultRunnable;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Collects one user's shortcuts whose item type is in val$itemTypeList, skipping pair icons and
 * items without a component.
 */
class Launcher$CollectUserShortcuts extends ResultRunnable<ArrayList<ShortcutInfo>> {
    final Launcher outer;
    final ComponentName val$cn;
    final ArrayList val$itemTypeList;
    final int val$userId;

    Launcher$CollectUserShortcuts(final Launcher launcher, final ComponentName val$cn, final int val$userId, final ArrayList val$itemTypeList) {
        this.outer = launcher;
        this.val$cn = val$cn;
        this.val$userId = val$userId;
        this.val$itemTypeList = val$itemTypeList;
    }

    @Override
    public void run() {
        final String classNameSuffix = Launcher.classNameSuffixOf(this.outer, this.val$cn);
        final ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
        for (final ShortcutInfo shortcutInfo : (HashSet<ShortcutInfo>) (HashSet) Launcher.loadedShortcutsCopyOf(this.outer)) {
            final int userId = shortcutInfo.getUserId();
            if (shortcutInfo.mIntent == null) {
                continue;
            }
            if (shortcutInfo.mIntent.getComponent() == null) {
                continue;
            }
            if (userId != this.val$userId) {
                continue;
            }
            if (!this.val$itemTypeList.contains(shortcutInfo.itemType)) {
                continue;
            }
            if (shortcutInfo.isPairIcon()) {
                continue;
            }
            // A match is the exact component, or the same package when the query class name is
            // empty.
            if (this.val$cn.equals(shortcutInfo.mIntent.getComponent()) || (this.val$cn.getPackageName().equals(shortcutInfo.mIntent.getComponent().getPackageName()) && TextUtils.isEmpty(this.val$cn.getClassName()))) {
                list.add(shortcutInfo);
            }
            else {
                // Otherwise the class must end with the suffix from classNameSuffixOf; suffix .Main
                // matches a.b.Main but not a.b.MainX.
                if (TextUtils.isEmpty(classNameSuffix) || TextUtils.isEmpty(shortcutInfo.mIntent.getComponent().getClassName()) || !shortcutInfo.mIntent.getComponent().getClassName().endsWith(classNameSuffix)) {
                    continue;
                }
                list.add(shortcutInfo);
            }
        }
        // The result is always a list, empty when nothing matches.
        this.setResult(list);
    }
}
