/*
 * Binds the launcher, name and position so that upgradeMaMlResult can serve as a Function, for
 * instance as a mapping step over results.
 */
package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.Launcher;

import java.util.function.Function;

public final class AssistantInstallCallbackMaMlFunction implements Function {
    private final Launcher launcher;
    private final String name;
    private final int position;

    public AssistantInstallCallbackMaMlFunction(Launcher launcher, String name, int position) {
        this.launcher = launcher;
        this.name = name;
        this.position = position;
    }

    @Override
    public final Object apply(Object t) {
        Object result =
            AssistantInstallCallback.upgradeMaMlResult(this.launcher, this.name, this.position, t);
        return result;
    }
}
