package com.miui.home.launcher.folder

import com.miui.home.R
import com.miui.home.launcher.Application

/**
 * Measures of big (2x2) folder icons shared by their layout and their drop animation.
 */
object BigFolderConfig {
    /**
     * The space above a big folder's preview inside its icon (R.dimen.big_folder_padding_top, also
     * the icon container's top padding in the big folder layouts); an icon dropped into the folder
     * lands that much lower than the preview slot's top.
     */
    @JvmStatic
    fun bigFolderPaddingTop(): Int {
        return Application.getInstance().resources.getDimensionPixelSize(R.dimen.big_folder_padding_top)
    }
}
