/*
 * Matches exactly the items that the wrapped matcher rejects; ItemInfoMatcher.not builds it.
 */
package com.miui.home.launcher.util;

import android.content.ComponentName;

import com.miui.home.launcher.ItemInfo;

class ItemInfoMatcher$Not extends ItemInfoMatcher {
    final ItemInfoMatcher matcher;

    ItemInfoMatcher$Not(ItemInfoMatcher itemInfoMatcher) {
        this.matcher = itemInfoMatcher;
    }

    @Override
    public boolean matches(ItemInfo info, ComponentName cn) {
        // XOR with true flips the wrapped answer, so true becomes false and false becomes true.
        return this.matcher.matches(info, cn) ^ true;
    }
}
