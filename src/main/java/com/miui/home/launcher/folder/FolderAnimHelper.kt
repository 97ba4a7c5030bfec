package com.miui.home.launcher.folder

import android.view.View
import miuix.animation.Folme
import miuix.animation.base.AnimConfig
import miuix.animation.property.ViewProperty

/**
 * The animations of a big folder icon while a dragged item is held over it: its preview icons
 * shrink a little, making room for the newcomer, and its background grows; both go back when the
 * item leaves.
 */
object FolderAnimHelper {
    private const val ICON_SCALE_DRAG_ENTER = 0.9f
    private const val BG_SCALE_DRAG_ENTER = 1.06f
    private val sConfig = AnimConfig().setEase(-2, 0.9f, 0.3f)

    @JvmStatic
    fun scaleEachIcon(container: BaseFolderIconPreviewContainer2X2, dragEnter: Boolean) {
        val scale = if (dragEnter) ICON_SCALE_DRAG_ENTER else 1.0f
        for (icon in container.mPvChildList) {
            scale(icon, scale)
        }
    }

    @JvmStatic
    fun scaleIconContainerBg(view: View, dragEnter: Boolean) {
        scale(view, if (dragEnter) BG_SCALE_DRAG_ENTER else 1.0f)
    }

    private fun scale(view: View, scale: Float) {
        Folme.useAt(view).state().to(ViewProperty.SCALE_X, scale, ViewProperty.SCALE_Y, scale, sConfig)
    }
}
