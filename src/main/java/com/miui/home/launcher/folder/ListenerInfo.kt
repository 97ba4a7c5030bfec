package com.miui.home.launcher.folder

import android.view.View

/**
 * Hears taps on a folder icon's preview icons (PreviewIconClickDelegate hands them on): the folder
 * icon that shows the previews starts the item tapped.
 */
interface ListenerInfo {
    fun onViewClick(view: View)
}
