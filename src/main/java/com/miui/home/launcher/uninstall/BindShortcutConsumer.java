/*
 * A Consumer that hands its stored ShortcutInfo, together with each received object, to the
 * container's lambda$bindShortcut$0$UninstallDialogViewContainer.
 */
package com.miui.home.launcher.uninstall;

import androidx.core.util.Consumer;

import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;

public final class BindShortcutConsumer implements Consumer {
    private final UninstallDialogViewContainer container;
    private final ShortcutInfo shortcutInfo;

    public BindShortcutConsumer(UninstallDialogViewContainer uninstallDialogViewContainer, ShortcutInfo shortcutInfo) {
        this.container = uninstallDialogViewContainer;
        this.shortcutInfo = shortcutInfo;
    }

    /**
     * The argument is cast to ShortcutIcon, so an object of any other type throws
     * ClassCastException.
     */
    public void accept(Object obj) {
        this.container.lambda$bindShortcut$0$UninstallDialogViewContainer(this.shortcutInfo, (ShortcutIcon) obj);
    }
}
