package com.miui.home.recents;

import android.content.ComponentName;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * BiConsumer that pairs each incoming ComponentName and List with the captured ComponentName and
 * List for getRelativeComponent.
 */
public final class _$$Lambda$CloseShortcutIconUtils$kigWXuJNlL7sdJPFxv1CIQmpHVU implements BiConsumer {
    private final ComponentName f$0;
    private final List f$1;

    public _$$Lambda$CloseShortcutIconUtils$kigWXuJNlL7sdJPFxv1CIQmpHVU(ComponentName componentName, List list) {
        this.f$0 = componentName;
        this.f$1 = list;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        CloseShortcutIconUtils.addRelativesOfEntry(this.f$0, this.f$1, (ComponentName) obj, (List) obj2);
    }
}
