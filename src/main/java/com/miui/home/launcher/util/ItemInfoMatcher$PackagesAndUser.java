/*
 * Matches items whose component's package is in a set and whose user equals a given one;
 * ItemInfoMatcher.ofPackages builds it.
 */
package com.miui.home.launcher.util;

import android.content.ComponentName;
import android.os.UserHandle;

import com.miui.home.launcher.ItemInfo;

import java.util.HashSet;

class ItemInfoMatcher$PackagesAndUser extends ItemInfoMatcher {
    /**
     * The set is held by reference, so later changes to it change what matches.
     */
    final HashSet packageNames;
    final UserHandle user;

    ItemInfoMatcher$PackagesAndUser(HashSet packageNames, UserHandle user) {
        this.packageNames = packageNames;
        this.user = user;
    }

    @Override
    public boolean matches(ItemInfo info, ComponentName cn) {
        // The package test runs first, so a miss skips the user comparison.
        return this.packageNames.contains(cn.getPackageName()) && info.getUser().equals(this.user);
    }
}
