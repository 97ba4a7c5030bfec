package com.miui.home

import android.content.ComponentName
import com.miui.home.launcher.Application
import com.miui.home.launcher.HideAppList
import com.miui.home.launcher.ItemInfo
import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList
import com.miui.home.launcher.util.ItemInfoMatcher

/**
 * What the launcher's variants decide on their own, kept out of the parts they share: here, which
 * apps the drawer's lists leave out (those the user hid, HideAppList).
 */
object LauncherDecoupleHelper {
    /** Matches the apps the drawer shows: all but the hidden ones, as the hidden list is now. */
    fun getAppListFilter(): ItemInfoMatcher = object : ItemInfoMatcher() {
        override fun matches(info: ItemInfo, cn: ComponentName?): Boolean {
            val component = info.targetComponent ?: return true
            val hidden = HideAppList.getHideAppString(Application.getInstance())
            return hidden.isEmpty() || !hidden.split(";").contains(component.flattenToShortString())
        }
    }

    fun setAppListFilter(appsList: BaseAlphabeticalAppsList) {
        appsList.updateItemFilter(getAppListFilter())
    }
}
