package com.miui.home.launcher.folder

import com.miui.home.launcher.FolderInfo
import com.miui.home.launcher.IconCache
import com.miui.home.library.utils.AsyncTaskExecutorHelper

/**
 * Swaps the icons of a big folder's preview with a fade: the icons shown fade out, the new ones
 * load in their places, and once the last has been set they fade in again.
 */
class FolderIconPreviewAnimDelegate {

    fun hidePreviewIcon(
        container: BaseFolderIconPreviewContainer2X2, previews: List<FolderPreviewIconView>, folderInfo: FolderInfo,
        icc: IconCache, isInterception: Boolean, executor: AsyncTaskExecutorHelper.SerialExecutor,
        isNeedClearWhenFailed: Boolean
    ) {
        val shown = previews.filter { it.drawable != null && !container.isPreviewPlaceholder(it) }
        val reload = Runnable {
            container.runLoadAction(folderInfo, icc, isInterception, executor, isNeedClearWhenFailed)
            // queued behind the icon loads above, so the new icons are in place when they show
            AsyncTaskExecutorHelper.doUIConsumerSerialized({ showPreviewIcon(previews) }, executor)
        }
        if (shown.isEmpty()) {
            reload.run()
            return
        }
        var left = shown.size
        for (preview in shown) {
            preview.animate().cancel()
            preview.animate().alpha(0f).setDuration(HIDE_DURATION).withEndAction {
                left--
                if (left == 0) {
                    reload.run()
                }
            }.start()
        }
    }

    fun showPreviewIcon(previews: List<FolderPreviewIconView>) {
        for (preview in previews) {
            preview.animate().cancel()
            preview.animate().alpha(1f).setDuration(SHOW_DURATION).start()
        }
    }

    companion object {
        private const val HIDE_DURATION = 150L
        private const val SHOW_DURATION = 200L
    }
}
