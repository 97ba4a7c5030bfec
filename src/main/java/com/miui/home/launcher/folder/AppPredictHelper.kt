package com.miui.home.launcher.folder

import android.util.Log
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.common.BackgroundThread

/**
 * The folders' app predictions: fetched from the app prediction service, compared by list.
 */
object AppPredictHelper {

/**
 * A null list1 counts as unchanged; a null or shorter list2 counts as changed.
 */
fun isListChanged(list1: List<ShortcutInfo>?, list2: List<ShortcutInfo>?, max: Int): Boolean {
    if (list1 == null) {
        return false
    }
    val maxIndex = Math.min(max, list1.size)
    var index = 0
    for (info in list1) {
        index++
        // Items past maxIndex are not compared
        if (index - 1 > maxIndex) {
            return false
        }
        if (list2 == null || list2.size < index || info != list2[index - 1]) {
            return true
        }
    }
    return false
}

/**
 * Fetches off the main thread; fromRefresh is passed through.
 */
fun getAppPredictFromService(fromRefresh: Boolean) {
    BackgroundThread.post(AppPredictFromServiceRunnable(fromRefresh))
}

/**
 * The prediction service is another app, reached through IAppPredict; its binder classes are not
 * in this build, so no service is found and the fetch ends here.
 */
fun getAppPredictFromServiceInternal(fromRefresh: Boolean) {
    Log.i("AppPredictHelper", "getAppPredictFromService fromRefresh=$fromRefresh: no app predict service")
}
}
