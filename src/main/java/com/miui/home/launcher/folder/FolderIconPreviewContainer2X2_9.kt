/*
 * Configures the shared 2x2 folder preview for a 3-by-3 grid of nine icons, with tighter edge and
 * inner spacing ratios than the four-icon layout.
 */
package com.miui.home.launcher.folder

import android.content.Context
import android.util.AttributeSet

class FolderIconPreviewContainer2X2_9 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFolderIconPreviewContainer2X2(context, attrs, defStyleAttr) {
    init {
        setLargeEdgePercent(0.0625f)
        setLargeInnerPercent(0.044f)
        setSmallInnerPercent(0.022f)
        setIconNumX(3)
        setIconNumY(3)
    }
}
