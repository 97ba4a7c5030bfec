/*
 * Sends the app store a broadcast, limited to the store's package, when a shortcut the store
 * placed is deleted. deleteItem posts this to the background thread.
 */
package com.miui.home.launcher.uninstall;

import android.content.Intent;

class UninstallController$NotifyMarketShortcutDeleted implements Runnable {
    final UninstallController controller;

    UninstallController$NotifyMarketShortcutDeleted(UninstallController uninstallController) {
        this.controller = uninstallController;
    }

    public void run() {
        Intent intent = new Intent("android.intent.action.ACTION_MARKET_RECOMMEND_SHORTCUT_DELETED");
        intent.setPackage("com.xiaomi.market");
        // The controller's own Launcher is the Context that sends the broadcast.
        UninstallController.getLauncher(controller).sendBroadcast(intent);
    }
}
