package com.miui.home.launcher.folder

/**
 * A folder preview icon that hides while its item is reloaded or carried away, and shows again
 * afterwards.
 */
interface IItemDragAnim {
    fun performPreViewItemHiddenAnim()

    fun performPreViewItemShowAnim()

    /** Shows the icon again at once, whatever was playing. */
    fun resetImageViewVisibility()
}
