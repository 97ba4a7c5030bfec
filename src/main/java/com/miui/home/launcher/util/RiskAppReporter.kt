/*
 * Builds a feedback web page address describing a home-screen shortcut's app and opens it through
 * a custom-scheme link with an ACTION_VIEW intent.
 */
package com.miui.home.launcher.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.common.Utilities

import java.net.URLEncoder

object RiskAppReporter {
    private const val REPORTER_URL = "https://app.market.xiaomi.com/hd/apm-h5-cdn/cdn-feedbackV1.html"

    @JvmStatic
    fun launch(context: Context, shortcutInfo: ShortcutInfo) {
        val sb = StringBuilder(REPORTER_URL)
        // The package and installer names are appended as they are, while the label is
        // URL-encoded; the version code is looked up through Utilities from the package name.
        sb.append("?pName=").append(shortcutInfo.packageName)
            .append("&appName=").append(URLEncoder.encode("${shortcutInfo.lable}"))
            .append("&appVersionCode=")
            .append(Utilities.getAppVersionCode(context, shortcutInfo.packageName)).append("&pageRef=")
            .append("com.miui.homr").append("&installSource=")
            .append(shortcutInfo.installerPackageName).append("&a_hide=").append("true")
        // The whole web address is encoded again so its own ? and & characters stay inside the
        // outer url parameter.
        val mimarketUrl = "mimarket://browse?url=${URLEncoder.encode(sb.toString())}&back=true"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(mimarketUrl)
        context.startActivity(intent)
    }
}
