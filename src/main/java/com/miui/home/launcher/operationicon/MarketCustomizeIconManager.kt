package com.miui.home.launcher.operationicon

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.miui.home.launcher.Application

/**
 * The app store's operation on the icons of apps it installed (market-customized icons): for each
 * app the params the store sent with the app's download progress (CustomIconParams), kept in the
 * launcher's preferences. The params of an app go when their icon window is over; that is checked
 * shortly after each time the launcher comes to the front.
 */
object MarketCustomizeIconManager {
    private const val TAG = "MarketCustomizeIcon"
    private const val PREFS = "market_customize_icon"
    private const val REFRESH_DELAY_MS = 500L
    private val handler = Handler(Looper.getMainLooper())

    private fun prefs() = Application.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The store sent operation params with an app's progress; malformed params are left out. */
    @JvmStatic
    fun onOperationIconInfo(packageName: String, json: String?) {
        val params = CustomIconParams.createFromJSON(json)
        if (params == null || params.packageName != packageName) {
            Log.w(TAG, "bad operation icon params for $packageName")
            return
        }
        prefs().edit().putString(packageName, params.toJSONString()).apply()
    }

    /** The params kept for the app; null when the store sent none or they went. */
    @JvmStatic
    fun getCustomIconParams(packageName: String): CustomIconParams? =
        CustomIconParams.createFromJSON(prefs().getString(packageName, null))

    /** The launcher came to the front: the params are checked after a short wait, once. */
    @JvmStatic
    fun onLauncherResume() {
        handler.removeCallbacks(MarketCustomizeIconRefresh)
        handler.postDelayed(MarketCustomizeIconRefresh, REFRESH_DELAY_MS)
    }

    /** Drops the params whose icon window is over. */
    @JvmStatic
    fun refreshCustomizeIcon() {
        val now = System.currentTimeMillis()
        val editor = prefs().edit()
        for ((packageName, json) in prefs().all) {
            val params = CustomIconParams.createFromJSON(json as? String)
            if (params == null || now >= params.iconEndTimestamp) {
                Log.i(TAG, "operation icon of $packageName is over")
                editor.remove(packageName)
            }
        }
        editor.apply()
    }
}
