/*
 * Posted to the main thread to refresh the previews of prediction folders.
 */
package com.miui.home.launcher.folder

object AppPredictUpdateRunnable : Runnable {
    override fun run() {
        AppPredictHelper.updateAppPredict()
    }
}
