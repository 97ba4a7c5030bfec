package com.miui.home.launcher.folder

import com.miui.home.launcher.Application
import com.miui.home.launcher.common.PreferenceUtils
import com.miui.home.launcher.common.ScaleIconSizeProvider

/**
 * The sizes inside folder icons (the previews and their padding), at the icon size the user chose;
 * the preview icons and the big folder's image read them.
 */
class LauncherFolderIconSizeProvider private constructor() : ScaleIconSizeProvider(Application.getInstance()) {
    init {
        scale = PreferenceUtils.getInstance().iconSizeScale
    }

    companion object {
        private val sInstance by lazy { LauncherFolderIconSizeProvider() }

        @JvmStatic
        fun getInstance(): LauncherFolderIconSizeProvider = sInstance
    }
}
