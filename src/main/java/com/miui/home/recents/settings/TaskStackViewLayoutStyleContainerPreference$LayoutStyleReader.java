/*
 * Adapts the preference's readTaskStackViewLayoutStyle to a raw Function: apply casts its argument
 * to Void, so only null gets through the cast, and returns whatever that method gives back.
 */
package com.miui.home.recents.settings;

import java.util.function.Function;

public final class TaskStackViewLayoutStyleContainerPreference$LayoutStyleReader implements Function {
    private final TaskStackViewLayoutStyleContainerPreference preference;

    public TaskStackViewLayoutStyleContainerPreference$LayoutStyleReader(TaskStackViewLayoutStyleContainerPreference preference) {
        this.preference = preference;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return this.preference.readTaskStackViewLayoutStyle((Void) obj);
    }
}
