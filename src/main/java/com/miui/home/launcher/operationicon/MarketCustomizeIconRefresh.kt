/*
 * A Runnable singleton that refreshes customized icons through MarketCustomizeIconManager when
 * run.
 */
package com.miui.home.launcher.operationicon

object MarketCustomizeIconRefresh : Runnable {
    override fun run() {
        MarketCustomizeIconManager.refreshCustomizeIcon()
    }
}
