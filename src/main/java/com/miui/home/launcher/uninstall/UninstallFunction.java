/*
 * A Function that passes its stored ShortcutInfo and its argument to
 * UninstallController.lambda$uninstallApps$0$UninstallController and returns that call's result.
 */
package com.miui.home.launcher.uninstall;

import com.miui.home.launcher.ShortcutInfo;

import java.util.function.Function;

public final class UninstallFunction implements Function {
    private final UninstallController controller;
    private final ShortcutInfo shortcutInfo;

    public UninstallFunction(UninstallController uninstallController, ShortcutInfo shortcutInfo) {
        this.controller = uninstallController;
        this.shortcutInfo = shortcutInfo;
    }

    public Object apply(Object obj) {
        // The argument must be null or a Void; any other value makes the cast throw
        // ClassCastException.
        return this.controller.lambda$uninstallApps$0$UninstallController(this.shortcutInfo, (Void) obj);
    }
}
