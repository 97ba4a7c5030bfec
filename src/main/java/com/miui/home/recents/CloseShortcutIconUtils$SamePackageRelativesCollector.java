/*
 * Passes each pair it is given, along with the component and list fixed at construction, on to
 * CloseShortcutIconUtils.addRelativesOfEntry.
 */
package com.miui.home.recents;

import android.content.ComponentName;

import java.util.List;
import java.util.function.BiConsumer;

public final class CloseShortcutIconUtils$SamePackageRelativesCollector implements BiConsumer {
    private final ComponentName componentName;
    private final List relatives;

    public CloseShortcutIconUtils$SamePackageRelativesCollector(ComponentName componentName, List relatives) {
        this.componentName = componentName;
        this.relatives = relatives;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The casts throw ClassCastException unless the pair is a ComponentName and a List.
        CloseShortcutIconUtils.addRelativesOfEntry(this.componentName, this.relatives, (ComponentName) obj, (List) obj2);
    }
}
