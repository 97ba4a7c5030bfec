package com.miui.home.recents.settings;

import java.util.function.Function;

public final class _$$Lambda$TaskStackViewLayoutStyleContainerPreference$9XKrGhEjk_uY3dW6JMgeMPGB3Jg implements Function {
    private final TaskStackViewLayoutStyleContainerPreference f$0;

    public _$$Lambda$TaskStackViewLayoutStyleContainerPreference$9XKrGhEjk_uY3dW6JMgeMPGB3Jg(TaskStackViewLayoutStyleContainerPreference taskStackViewLayoutStyleContainerPreference) {
        this.f$0 = taskStackViewLayoutStyleContainerPreference;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The Void cast allows only null; any other argument throws ClassCastException before the
        // preference's handler runs.
        return this.f$0.readTaskStackViewLayoutStyle((Void) obj);
    }
}
