package com.miui.home.launcher.util.noword

import android.view.View
import com.miui.home.launcher.Application
import com.miui.home.launcher.ItemIcon
import com.miui.home.launcher.common.Utilities

/**
 * Shows or hides an item view's title as no-word mode (icons without titles) says; a view that
 * changes more with it overrides onShowNowords.
 */
abstract class NoWordLauncherElementAdapter<T : ItemIcon>(protected val mView: T) {
    fun updateNoWordState() {
        onShowNowords(Utilities.isNoWordModel() && isNoWordAvailable())
    }

    /**
     * While the launcher is in editing mode, the view it adapts draws again, so its title shows
     * as no-word mode says with the view's new look.
     */
    fun invalidateBindElementWhenLauncherInEditMode() {
        if (Application.getLauncher()?.isInEditing == true) {
            updateNoWordState()
            mView.invalidate()
        }
    }

    protected open fun onShowNowords(showNowords: Boolean) {
        mView.titleContainer?.visibility = if (showNowords) View.INVISIBLE else View.VISIBLE
    }
}
