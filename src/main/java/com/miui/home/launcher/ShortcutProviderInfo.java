/*
 * Item info for a component that provides shortcuts, with the item type fixed at 7 and a 1x1 span.
 */
package com.miui.home.launcher;

import android.content.ComponentName;

public class ShortcutProviderInfo extends ItemInfo {
    private ComponentName mComponentName;

    public ShortcutProviderInfo(ComponentName componentName) {
        itemType = 7;
        mComponentName = componentName;
        spanX = 1;
        spanY = 1;
    }

    public ComponentName getComponentName() {
        return mComponentName;
    }

    public String getPackageName() {
        // Requires the component name passed to the constructor to be non-null.
        return mComponentName.getPackageName();
    }
}
