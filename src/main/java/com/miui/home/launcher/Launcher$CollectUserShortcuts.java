/*
 * Builds its result by walking loadedShortcutsCopyOf once, dropping each item that fails a check,
 * and keeping it when its component matches cn; setResult hands out the list after the loop.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.text.TextUtils;

import com.miui.home.launcher.common.ResultRunnable;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Collects one user's shortcuts whose item type is in itemTypeList, skipping pair icons and
 * items without a component.
 */
class Launcher$CollectUserShortcuts extends ResultRunnable<ArrayList<ShortcutInfo>> {
    final Launcher outer;
    final ComponentName cn;
    final ArrayList itemTypeList;
    final int targetUserId;

    Launcher$CollectUserShortcuts(final Launcher launcher, final ComponentName cn, final int targetUserId, final ArrayList itemTypeList) {
        this.outer = launcher;
        this.cn = cn;
        this.targetUserId = targetUserId;
        this.itemTypeList = itemTypeList;
    }

    @Override
    public void run() {
        final String classNameSuffix = Launcher.classNameSuffixOf(this.outer, this.cn);
        final ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
        // The set is cast through raw HashSet, and the result follows that set's iteration order,
        // so the order is not fixed.
        for (final ShortcutInfo shortcutInfo : (HashSet<ShortcutInfo>) (HashSet) Launcher.loadedShortcutsCopyOf(this.outer)) {
            final int userId = shortcutInfo.getUserId();
            // Items without an intent or component are skipped first, so the component calls below
            // never see null.
            if (shortcutInfo.mIntent == null) {
                continue;
            }
            if (shortcutInfo.mIntent.getComponent() == null) {
                continue;
            }
            if (userId != this.targetUserId) {
                continue;
            }
            if (!this.itemTypeList.contains(shortcutInfo.itemType)) {
                continue;
            }
            if (shortcutInfo.isPairIcon()) {
                continue;
            }
            // A match is the exact component, or the same package when cn names no class; for
            // example a cn of package a.b with an empty class matches every a.b component of the
            // user.
            if (this.cn.equals(shortcutInfo.mIntent.getComponent()) || (this.cn.getPackageName().equals(shortcutInfo.mIntent.getComponent().getPackageName()) && TextUtils.isEmpty(this.cn.getClassName()))) {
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
        // When nothing matches, the result is an empty list, not null.
        this.setResult(list);
    }
}
