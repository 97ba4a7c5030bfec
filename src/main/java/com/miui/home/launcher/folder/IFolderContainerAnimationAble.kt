package com.miui.home.launcher.folder

/**
 * A part of a big folder icon that plays its own animation while a dragged item is held over the
 * folder (onDragEnter) and puts itself back when the item leaves (onDragExit).
 */
interface IFolderContainerAnimationAble {
    fun onDragEnter()

    fun onDragExit()
}
