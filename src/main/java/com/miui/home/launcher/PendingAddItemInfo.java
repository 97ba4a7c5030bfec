/*
 * An item waiting to be added whose target component falls back to its own componentName field
 * when the base class returns null.
 */
package com.miui.home.launcher;

import android.content.ComponentName;

import java.util.Optional;

public class PendingAddItemInfo extends ItemInfo {
    public ComponentName componentName;

    @Override
    public ComponentName getTargetComponent() {
        return Optional.ofNullable(super.getTargetComponent()).orElse(componentName);
    }
}
