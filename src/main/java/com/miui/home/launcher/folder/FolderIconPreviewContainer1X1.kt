/*
 * Shows a folder's first items as up to nine small preview icons inside a 1x1 folder cell. After
 * inflation the nine child PreviewIconViews are collected in layout order. loadItemIcons then
 * walks the folder's adapter items. For each one it fetches the drawable on the serial executor,
 * applies it to the matching slot in a second callback, and finally queues a step on the same
 * executor that blanks the unused slots. Measuring uses the preview size from the icon size
 * provider, and every SOSC event simply requests a new layout.
 */
package com.miui.home.launcher.folder

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.miui.home.R
import com.miui.home.launcher.FolderInfo
import com.miui.home.launcher.IconCache
import com.miui.home.launcher.common.IconSizeProvider
import com.miui.home.launcher.common.LauncherIconSizeProvider
import com.miui.home.launcher.common.Utilities
import com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable
import com.miui.home.launcher.progress.ProgressShortcutInfo
import com.miui.home.launcher.util.DimenUtils1X
import com.miui.home.launcher.util.TempLog
import com.miui.home.library.utils.AsyncTaskExecutorHelper
import com.miui.launcher.sosc.interfaces.SoscingView
import com.miui.launcher.sosc.module.SoscEvent

class FolderIconPreviewContainer1X1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), SoscingView {

    private var isHandleMeasured = false
    private var mIconSizeProvider: IconSizeProvider = LauncherIconSizeProvider.getInstance()
    private var mItemIconWidth = 0
    private var mItemIconHeight = 0

    /**
     * A returned drawable is replaced by a new instance only when this is true: the device is not
     * low-memory, isPocoLauncher is false, and the drawable is a LayerAdaptiveIconDrawable flagged
     * as MAML.
     */
    private fun canDrawableAnimating(drawable: Drawable): Boolean {
        return !Utilities.isLowMemoryDevices()
                && !Utilities.isPocoLauncher()
                && drawable is LayerAdaptiveIconDrawable
                && drawable.isMamlDrawable
    }

    /**
     * Splits the preview area into a 3x3 grid and removes the item padding from both sides of each
     * cell. For example, a width of 120 with padding 4 gives 120 / 3 - 8 = 32.
     */
    fun calculateItemIconSize() {
        val width = DimenUtils1X.getDimension(context, "folder_preview_width")
        val height = DimenUtils1X.getDimension(context, "folder_preview_height")
        val padding = LauncherIconSizeProvider.getInstance().folderPreviewItemPadding
        mItemIconWidth = (width / 3F - padding * 2F).toInt()
        mItemIconHeight = (height / 3F - padding * 2F).toInt()
    }

    /**
     * Empty until onFinishInflate fills it, so before inflation loadItemIcons neither loads nor
     * clears any slot.
     */
    var itemViews: Array<PreviewIconView> = emptyArray()
        private set

    fun loadItemIcons(
        info: FolderInfo,
        iconCache: IconCache,
        serialExecutor: AsyncTaskExecutorHelper.SerialExecutor
    ) {
        // Slots are filled up to the smaller of the folder's count and the slot count, so a folder
        // of 12 fills 9 slots and a folder of 4 fills slots 0 to 3.
        val totalCount = info.count()
        var index = 0
        while (index < totalCount && index < itemViews.size) {
            val si = info.getAdapter(context).getItem(index)
                ?: return
            val isToggle = si.mIconType == 3
            // The counter is copied because the lambdas would otherwise capture the shared var and
            // see its later value instead of this slot's index.
            val currentIndex = index
            AsyncTaskExecutorHelper.execSerial({
                // Toggle icons are loaded fresh instead of reusing the current preview drawable
                si.getIconDrawable(context, iconCache,
                    if (isToggle) null else itemViews[currentIndex].drawable)
                    ?.let { drawable ->
                        TempLog.w(
                            "PreviewDisappear",
                            "got icon for: ${si.packageName} drawable: ${drawable}"
                        )
                        // Matching drawables are swapped for a new instance from their constant
                        // state. If that state is null the result is null and the slot ends up
                        // cleared.
                        if (canDrawableAnimating(drawable))
                            return@execSerial drawable.constantState?.newDrawable()
                        else
                            return@execSerial drawable
                    } ?: return@execSerial null
            }, { drawable ->
                TempLog.w("PreviewDisappear", "set icon for: ${si.packageName} preview drawable: $drawable")
                if (drawable != null) {
                    TempLog.w("PreviewDisappear", "drawable alpha: ${drawable.alpha}")
                }
                TempLog.w("PreviewDisappear", "image view alpha: ${itemViews[currentIndex].alpha}")
                // The item's color filter is set on the drawable before display. A null drawable
                // skips this, and setImageDrawable(null) empties the slot.
                drawable?.colorFilter = si.colorFilter
                itemViews[currentIndex].setImageDrawable(drawable)
                itemViews[currentIndex].mBuddyInfo = si
                // Progress items get an explicit redraw after the slot's item reference is
                // updated.
                if (itemViews[currentIndex].mBuddyInfo is ProgressShortcutInfo) {
                    itemViews[currentIndex].invalidate()
                }
            }, si, serialExecutor)
            index++
        }
        // After the loop, index is the first unfilled slot. This step, on the same serial
        // executor, clears the image and item from there to the end, e.g. with 4 items it clears
        // slots 4 to 8.
        AsyncTaskExecutorHelper.doUIConsumerSerialized(
            {
                for (index in index until itemViews.size) {
                    itemViews[index].setImageDrawable(null)
                    itemViews[index].mBuddyInfo = null
                }
            },
            serialExecutor
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Slot order follows item1 to item9 and matches the adapter order used in loadItemIcons. A
        // missing or differently typed view makes the cast throw here.
        itemViews = arrayOf(
            findViewById<View>(R.id.item1) as PreviewIconView,
            findViewById<View>(R.id.item2) as PreviewIconView,
            findViewById<View>(R.id.item3) as PreviewIconView,
            findViewById<View>(R.id.item4) as PreviewIconView,
            findViewById<View>(R.id.item5) as PreviewIconView,
            findViewById<View>(R.id.item6) as PreviewIconView,
            findViewById<View>(R.id.item7) as PreviewIconView,
            findViewById<View>(R.id.item8) as PreviewIconView,
            findViewById<View>(R.id.item9) as PreviewIconView,
        )
    }

    override fun onInterceptSoscEvent(
        prevSoscEvent: SoscEvent?,
        curSoscEvent: SoscEvent
    ): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpecNew = widthMeasureSpec
        var heightMeasureSpecNew = heightMeasureSpec
        // While isHandleMeasured is false, which is its initial value, the parent's specs are
        // replaced by exact ones from the icon size provider.
        if (!isHandleMeasured) {
            widthMeasureSpecNew = MeasureSpec.makeMeasureSpec(
                mIconSizeProvider.folderPreviewWidth,
                MeasureSpec.EXACTLY
            )
            heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(
                mIconSizeProvider.folderPreviewHeight,
                MeasureSpec.EXACTLY
            )
        }
        super.onMeasure(widthMeasureSpecNew, heightMeasureSpecNew)
    }

    /**
     * The relayout reruns onMeasure, which picks up the provider's current preview size.
     */
    override fun onSoscEvent(previousEvent: SoscEvent?, currentEvent: SoscEvent) {
        requestLayout()
    }
}
