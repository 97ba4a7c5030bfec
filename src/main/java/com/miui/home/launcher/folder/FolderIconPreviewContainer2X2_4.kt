/*
 * Configures the shared 2x2 folder preview for a 2-by-2 grid of four icons, with fixed edge and
 * inner spacing ratios set at construction.
 */
package com.miui.home.launcher.folder

import android.content.Context
import android.util.AttributeSet

class FolderIconPreviewContainer2X2_4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFolderIconPreviewContainer2X2(context, attrs, defStyleAttr) {
    init {
        setLargeEdgePercent(0.088f)
        setLargeInnerPercent(0.075f)
        setSmallInnerPercent(0.025f)
        setIconNumX(2)
        setIconNumY(2)
    }
}
