/*
 * Holds one app progress update: package, sending server, status, icon uri and app store
 * parameters. Instances come from a broadcast Intent's extras or from a package, server and status
 * given directly. createFromIntent decides how many instances one Intent yields.
 * isFromIntentSource is true only for instances read from an Intent, unless a caller changes it
 * through setFromIntentSource.
 */
package com.miui.home.launcher.progress

import android.content.Intent
import android.net.Uri
import com.miui.home.launcher.Application
import com.miui.launcher.utils.LauncherUtils

class ProgressUpdateParams {

    var packageName: String = ""
        private set

    private var isFromIntentSource: Boolean = false


    var title: String? = null
    var server: String = ""
        // 有从 Intent 获取 server_name 的情况，需要设置 server
        private set

    /**
     * -1000 is the default and also the fallback when the Intent has no status extra.
     */
    var status: Int = -1000
        private set

    var iconUri: Uri? = null
    var experimentParams: String? = null
    private var operationIconInfo: String? = null

    constructor(){}

    constructor(intent: Intent) : this() {
        val serverName = intent.getStringExtra("com.miui.home.extra.server_name")
        // The server_name extra wins, then the Intent's sender, and "" when neither is present.
        server = serverName ?: (LauncherUtils.getSender(intent) ?: "")
        packageName = intent.getStringExtra("android.intent.extra.update_progress_key") ?: ""
        status = intent.getIntExtra("android.intent.extra.update_progress_status", status)
        iconUri = parseUri(intent.getStringExtra("android.intent.extra.update_application_progress_icon_uri"))
        experimentParams = intent.getStringExtra("miui.intent.extra.update_progress_experiment_params")
        operationIconInfo = intent.getStringExtra("miui.intent.extra.update_progress_operate_icon_params")

        isFromIntentSource = true
    }

    /**
     * Instances built here keep isFromIntentSource false.
     */
    constructor(packageName: String, server: String, status: Int) : this() {
        this.packageName = packageName
        this.server = server
        this.status = status
    }

    companion object {

        @JvmStatic
        fun createFromIntent(intent: Intent): MutableList<ProgressUpdateParams> {
            val statusList = arrayListOf<ProgressUpdateParams>()
            // A onetrack pending message always yields exactly one entry, in any process.
            if (LauncherUtils.isOnetrackShortcutInstallPendingMessage(intent)) {
                statusList.add(ProgressUpdateParams(intent))
            } else if (Application.isMainProcess()) {
                // In the main process, a non-null list is added whole, so an empty list gives no
                // entries. Only a null result falls back to one entry read from the Intent. Other
                // processes get an empty list.
                LauncherUtils.getAppProgressStatusList(intent)
                        ?.let { statusList.addAll(it) }
                        ?: statusList.add(ProgressUpdateParams(intent))
            }
            return statusList
        }

        // 空字符串不解析，返回 null
        private fun parseUri(uriString: String?): Uri? {
            return if (uriString.isNullOrEmpty()) null else Uri.parse(uriString)
        }

    }

    fun setFromIntentSource(fromIntentSource: Boolean) {
        isFromIntentSource = fromIntentSource
    }

    /** The app store's operation params for the app's icon (JSON of CustomIconParams); null when none came. */
    fun getOperationIconInfo(): String? = operationIconInfo

    fun setOperationIconInfo(operationIconInfo: String?) {
        this.operationIconInfo = operationIconInfo
    }
}
