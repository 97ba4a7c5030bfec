package com.miui.home.launcher.util;

import android.content.ComponentName;

import com.miui.home.launcher.ItemInfo;

class ItemInfoMatcher$Not extends ItemInfoMatcher {
    final ItemInfoMatcher val$matcher;

    ItemInfoMatcher$Not(ItemInfoMatcher itemInfoMatcher) {
        this.val$matcher = itemInfoMatcher;
    }

    @Override
    public boolean matches(ItemInfo info, ComponentName cn) {
        // XOR with true negates the result, so this matches exactly when the wrapped matcher does
        // not.
        return this.val$matcher.matches(info, cn) ^ true;
    }
}
