/*
 * Turns upgradeMaMlMatches into a Predicate that tests each MaMlWidgetInfo against the name
 * captured at construction, so it can filter a stream or collection.
 */
package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.function.Predicate;

public final class AssistantInstallCallbackMaMlPredicate implements Predicate {
    private final String name;

    public AssistantInstallCallbackMaMlPredicate(String name) {
        this.name = name;
    }

    @Override
    public final boolean test(Object t) {
        return AssistantInstallCallback.upgradeMaMlMatches(this.name, (MaMlWidgetInfo) t);
    }
}
