/*
 * Holds one customized icon entry for a package: its id, icon and deep-link time windows, version
 * limits and launch state. Instances are built from a Bundle or a JSON string; both reject entries
 * without an id or packageName and read localAppVersion from the installed app. toJSONString
 * writes the entry back out with Gson. Equality and hashing use only id, so sets and maps treat
 * entries with the same id as one. isDeeplinkValid and createLaunchIntent decide whether the
 * delayed deep link is opened and how.
 */
package com.miui.home.launcher.operationicon

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.miui.home.launcher.Application
import com.miui.home.launcher.common.Utilities
import org.json.JSONObject

class CustomIconParams {
    var className: String = ""
    var delayDeepLink: String? = null
    var dpEndTimestamp: Long = 0
    var dpStartTimestamp: Long = 0
    var iconEndTimestamp: Long = 0
    var iconId: String? = null
    var iconStartTimestamp: Long = 0
    var isDeeplinkAvailable: Boolean = false
    var isDeeplinkLaunched: Boolean = false
    var lastExposeTimestamp: Long = 0
    var localAppVersion: Long = 0
    var appMinVersion: Long = 0
    var operateId: Int = 0
    var id: String = ""
    var packageName: String = ""
    var ex: String = ""

    /**
     * Returns null when delayDeepLink is null or cannot be parsed; a parse failure is logged and
     * swallowed, not thrown.
     */
    fun createLaunchIntent(): Intent? {
        var intent: Intent? = null
        try {
            if (delayDeepLink != null) {
                intent = Intent.parseUri(delayDeepLink, Intent.URI_INTENT_SCHEME)
                // This assignment replaces any flags that were parsed from the URI.
                intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            }
        } catch (e: Exception) {
            Log.e(
                "IconCustomize",
                "generateDeepLinkIntent error=" + e.message
            )
        }
        return intent
    }

    /**
     * Only id is compared, so two entries with different windows or links but the same id are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CustomIconParams) {
            return this.id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Every condition must hold: installed version strictly above appMinVersion, a non-empty link,
     * isDeeplinkAvailable set, and the current time strictly inside the window. With dpStart 1000
     * and dpEnd 2000, a time of 1500 passes and 2000 fails. Neither factory sets
     * isDeeplinkAvailable, so it stays false unless assigned after creation.
     */
    fun isDeeplinkValid(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        return localAppVersion > appMinVersion && !TextUtils.isEmpty(
            delayDeepLink
        ) && currentTimeMillis > dpStartTimestamp && currentTimeMillis < dpEndTimestamp && isDeeplinkAvailable
    }

    /**
     * Gson writes fields under their own names; createFromJSON reads most of them back but
     * recomputes localAppVersion rather than using the stored value.
     */
    fun toJSONString(): String {
        return Gson().toJson(this)
    }

    companion object {
        fun createFromBundle(bundle: Bundle?): CustomIconParams? {
            if (bundle == null) {
                return null
            }
            val customIconParams = CustomIconParams()

            // With the default argument a missing key yields an empty string, so an absent or
            // empty id rejects the whole bundle; packageName is treated the same way below.
            val id = bundle.getString("id", "")
            if (TextUtils.isEmpty(id)) {
                return null
            }
            customIconParams.id = id

            val packageName = bundle.getString("packageName", "")
            if (TextUtils.isEmpty(packageName)) {
                return null
            }
            customIconParams.packageName = packageName

            customIconParams.iconId = bundle.getString("iconId", "")
            customIconParams.operateId = bundle.getInt("operateId", 0)
            // Missing optional keys become empty strings or 0. A dpEndTimestamp of 0 makes the
            // deep-link window empty, so isDeeplinkValid returns false.
            customIconParams.delayDeepLink = bundle.getString("delayDeepLink", "")

            val iconStartTimestamp = bundle.getLong("iconStartTimestamp", 0)
            val iconEndTimestamp = bundle.getLong("iconEndTimestamp", 0)
            customIconParams.iconStartTimestamp = iconStartTimestamp
            customIconParams.iconEndTimestamp = iconEndTimestamp

            val dpStartTimestamp = bundle.getLong("dpStartTimestamp", 0)
            val dpEndTimestamp = bundle.getLong("dpEndTimestamp", 0)
            customIconParams.dpStartTimestamp = dpStartTimestamp
            customIconParams.dpEndTimestamp = dpEndTimestamp
            customIconParams.appMinVersion = bundle.getLong("appMinVersion", 0)
            customIconParams.ex = bundle.getString("ex", "")
            // The version comes from the package installed on the device at creation time, not
            // from the bundle.
            customIconParams.localAppVersion = Utilities.getAppVersionCodeLong(
                Application.getInstance(),
                packageName
            )

            return customIconParams

        }

        fun createFromJSON(jsonStr: String?): CustomIconParams? {
            if (jsonStr == null) {
                return null
            }
            val customIconParams = CustomIconParams()
            // A malformed JSON string, or any exception while reading the installed version, makes
            // this return null instead of throwing.
            try {
                val jsonObject = JSONObject(jsonStr)

                val id = jsonObject.optString("id", "")
                if (TextUtils.isEmpty(id)) {
                    return null
                }
                customIconParams.id = id

                val packageName = jsonObject.optString("packageName", "")
                if (TextUtils.isEmpty(packageName)) {
                    return null
                }
                customIconParams.packageName = packageName

                customIconParams.iconId = jsonObject.optString("iconId", "")
                customIconParams.operateId = jsonObject.optInt("operateId", 0)
                customIconParams.delayDeepLink = jsonObject.optString("delayDeepLink", "")

                val iconStartTimestamp = jsonObject.optLong("iconStartTimestamp", 0)
                val iconEndTimestamp = jsonObject.optLong("iconEndTimestamp", 0)
                customIconParams.iconStartTimestamp = iconStartTimestamp
                customIconParams.iconEndTimestamp = iconEndTimestamp

                val dpStartTimestamp = jsonObject.optLong("dpStartTimestamp", 0)
                val dpEndTimestamp = jsonObject.optLong("dpEndTimestamp", 0)
                customIconParams.dpStartTimestamp = dpStartTimestamp
                customIconParams.dpEndTimestamp = dpEndTimestamp
                // Only the JSON source restores isDeeplinkLaunched; entries built from a Bundle
                // start with it false.
                customIconParams.isDeeplinkLaunched =
                    jsonObject.optBoolean("isDeeplinkLaunched", false)
                customIconParams.appMinVersion = jsonObject.optLong("appMinVersion", 0)
                customIconParams.ex = jsonObject.optString("ex", "")
                customIconParams.localAppVersion =
                    Utilities.getAppVersionCodeLong(Application.getInstance(), packageName)
                return customIconParams
            } catch (e: Exception) {
                return null
            }
        }
    }
}
