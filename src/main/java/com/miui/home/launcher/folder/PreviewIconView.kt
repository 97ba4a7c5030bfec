package com.miui.home.launcher.folder

import android.content.Context
import android.util.AttributeSet

/**
 * One of the nine previews of a one-cell folder icon (FolderIconPreviewContainer1X1): a small icon
 * that takes no taps of its own, so a tap anywhere on the icon opens the folder, and that starts
 * no app ahead of a tap.
 */
open class PreviewIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FolderPreviewIconView(context, attrs, defStyleAttr) {
    init {
        setIconViewType(SMALLICONVIEW)
    }
}
