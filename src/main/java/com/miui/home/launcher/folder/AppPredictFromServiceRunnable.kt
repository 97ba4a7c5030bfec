/*
 * Runs one prediction fetch with its fromRefresh flag on the background thread.
 */
package com.miui.home.launcher.folder

class AppPredictFromServiceRunnable(private val fromRefresh: Boolean) : Runnable {
    override fun run() {
        AppPredictHelper.getAppPredictFromServiceInternal(fromRefresh)
    }
}
