package com.miui.home.launcher.folder

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.miui.apppredict.IAppPredict
import com.miui.apppredict.`IAppPredict$Stub`
import com.miui.apppredict.`IAppPredictCallBack$Stub`
import com.miui.home.launcher.Application
import com.miui.home.launcher.FolderInfo
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.common.BackgroundThread
import com.miui.home.recents.TouchInteractionService

/**
 * The folders' app predictions: big folders set to show predicted apps (FolderInfo.isAppPredictOpen)
 * ask the app prediction service (IAppPredict, bound by SERVICE_ACTION in SERVICE_PACKAGE) which
 * apps the user will start next, and show them in their previews in place of their first items.
 * The launcher registers with the service while such a folder exists and unregisters after.
 */
object AppPredictHelper {
    private const val TAG = "AppPredictHelper"
    const val SERVICE_PACKAGE = "com.miui.apppredict"
    const val SERVICE_ACTION = "com.miui.apppredict.IAppPredict"
    /** The second space's user, whose copies of apps is_xspace marks. */
    private const val XSPACE_USER_ID = 999
    /** A big folder's preview holds at most seven apps; predictions past them are not shown. */
    private const val MAX_PREDICT_COUNT = 7

    @Volatile
    private var sService: IAppPredict? = null
    private var sBound = false
    private var sRegistered = false

    private val sConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            sService = `IAppPredict$Stub`.asInterface(binder)
            BackgroundThread.post { requestAppPredictList() }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            sService = null
            sRegistered = false
        }
    }

    private val sCallback = object : `IAppPredictCallBack$Stub`() {
        override fun onAppPredictResult(appPredictList: String?) {
            onAppPredictResultInternal(appPredictList)
        }
    }

    /**
     * A null list1 counts as unchanged; a null list2, or one shorter or longer within max, counts
     * as changed.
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
        return list2 != null && Math.min(max, list2.size) > maxIndex
    }

    /**
     * Fetches off the main thread; fromRefresh is passed through.
     */
    fun getAppPredictFromService(fromRefresh: Boolean) {
        BackgroundThread.post(AppPredictFromServiceRunnable(fromRefresh))
    }

    /** The folders of the home screen that show predicted apps. */
    private fun appPredictFolders(): List<FolderInfo> {
        val launcher = Application.getLauncher() ?: return emptyList()
        return launcher.allFolders.filter { it.isAppPredictOpen }
    }

    /**
     * Asks the service for its predictions when a folder shows them, and lets it go when none
     * does. A refresh (fromRefresh, e.g. when the screen goes off) asks a service already bound
     * only; otherwise the service is bound first, and asked once it is connected.
     */
    fun getAppPredictFromServiceInternal(fromRefresh: Boolean) {
        if (appPredictFolders().isEmpty()) {
            release()
            return
        }
        if (sService != null) {
            requestAppPredictList()
        } else if (!fromRefresh && !sBound) {
            val intent = Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE)
            sBound = Application.getInstance().bindService(intent, sConnection, Context.BIND_AUTO_CREATE)
            if (!sBound) {
                Log.i(TAG, "no app predict service")
            }
        }
    }

    /** Registers this launcher (once) and asks for the apps expected next; the answer comes to sCallback. */
    private fun requestAppPredictList() {
        val service = sService ?: return
        val packageName = Application.getInstance().packageName
        try {
            if (!sRegistered) {
                service.register(packageName)
                sRegistered = true
            }
            service.getAppPredictList(packageName, sCallback)
        } catch (e: RemoteException) {
            Log.w(TAG, "getAppPredictList failed", e)
        }
    }

    /** No folder shows predicted apps any more: the launcher unregisters and unbinds. */
    private fun release() {
        val service = sService
        if (service != null && sRegistered) {
            try {
                service.unregister(Application.getInstance().packageName)
            } catch (e: RemoteException) {
                Log.w(TAG, "unregister failed", e)
            }
        }
        sRegistered = false
        if (sBound) {
            Application.getInstance().unbindService(sConnection)
            sBound = false
        }
        sService = null
    }

    /**
     * The service's answer: the apps it names, as items of the home screen (an app's copy in the
     * second space for is_xspace), at most MAX_PREDICT_COUNT. Folders whose predictions changed
     * keep the new ones and show them on the UI thread (AppPredictUpdateRunnable). An answer that
     * isn't a list of apps is dropped.
     */
    private fun onAppPredictResultInternal(appPredictList: String?) {
        val items: Array<AppPredictItem>? = try {
            Gson().fromJson(appPredictList, Array<AppPredictItem>::class.java)
        } catch (e: JsonParseException) {
            Log.w(TAG, "app predict list not understood: $appPredictList", e)
            return
        }
        val launcher = Application.getLauncher() ?: return
        val shortcuts = launcher.allLoadedShortcut
        val predicted = ArrayList<ShortcutInfo>()
        for (item in items ?: return) {
            val shortcut = shortcuts.firstOrNull {
                it.isApplicatoin && it.packageName == item.package_name && (it.userId == XSPACE_USER_ID) == item.is_xspace
            }
            if (shortcut != null && !predicted.contains(shortcut) && predicted.size < MAX_PREDICT_COUNT) {
                predicted.add(shortcut)
            }
        }
        var changed = false
        for (folder in appPredictFolders()) {
            if (isListChanged(predicted, folder.appPredictList, MAX_PREDICT_COUNT)) {
                folder.appPredictList = predicted
                changed = true
            }
        }
        if (changed) {
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(AppPredictUpdateRunnable)
        }
    }

    /** On the UI thread: the folders that show predicted apps swap their previews to the new ones. */
    fun updateAppPredict() {
        for (folder in appPredictFolders()) {
            val icon = folder.folderIcon
            if (icon is FolderIcon2x2) {
                icon.loadItemIcons(false, true)
            } else {
                icon?.loadItemIcons(false)
            }
        }
    }

    /** A folder's predicted apps were turned on or off: the service is asked, or let go when no folder wants it. */
    fun onAppPredictSwitchChanged() {
        getAppPredictFromService(false)
    }
}
