/*
 * On click, sends the first shortcut in the list to RiskAppReporter with the stored context.
 */
package com.miui.home.launcher.uninstall

import android.content.Context
import android.view.View
import android.widget.TextView
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.util.RiskAppReporter

internal class BaseUninstallDialogReportClickListener
    (private val allShortcutInfos: List<ShortcutInfo>,
     private val mReportButton: TextView,
     private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        // get(0) requires the list to hold at least one shortcut.
        RiskAppReporter.launch(context, allShortcutInfos.get(0))
    }

}
