package com.miui.home.launcher.util;

import android.content.ComponentName;
import android.os.UserHandle;

import com.miui.home.launcher.ItemInfo;

import java.util.HashSet;

/**
 * A test on an item and its target component, e.g. to filter the apps a list shows.
 */
public abstract class ItemInfoMatcher {
    public abstract boolean matches(ItemInfo info, ComponentName cn);

    /**
     * Matches exactly the items that the given matcher does not.
     */
    public static ItemInfoMatcher not(ItemInfoMatcher matcher) {
        return new ItemInfoMatcher$Not(matcher);
    }

    /**
     * Matches the items of the given user whose component is in one of the packages.
     */
    public static ItemInfoMatcher ofPackages(HashSet<String> packageNames, UserHandle user) {
        return new ItemInfoMatcher$PackagesAndUser(packageNames, user);
    }
}
