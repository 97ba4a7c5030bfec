/*
 * Lays out a folder icon's preview as a grid of square icon views, by default 2x2, and loads their
 * icons. onMeasure stores the specs and rebuilds the layout: preMeasure2x2 turns margin
 * percentages into cell sizes, preSetup2x2 records one rectangle per slot in
 * mPvItemLocationInfoList, and onMeasureChild2x2 sizes each child. onLayout then places child i at
 * rectangle i. When the folder holds more items than the grid has cells, the last cell turns into
 * a 2x2 block of small slots, and placeholder views fill any small slots still empty.
 * runLoadAction fetches drawables on a serial executor and applies them only to slots still
 * counted as real.
 */
package com.miui.home.launcher.folder

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.miui.home.launcher.DeviceConfig
import com.miui.home.launcher.FolderInfo
import com.miui.home.launcher.IconCache
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.common.Utilities
import com.miui.home.launcher.graphics.drawable.LayerAdaptiveIconDrawable
import com.miui.home.launcher.graphics.drawable.MamlCompat
import com.miui.home.launcher.progress.ProgressShortcutInfo
import com.miui.home.launcher.util.TempLog
import com.miui.home.library.utils.AsyncTaskExecutorHelper
import java.util.function.Consumer
import java.util.function.Function
import miuix.animation.Folme
import miuix.animation.base.AnimConfig
import miuix.animation.base.AnimSpecialConfig
import miuix.animation.property.ViewProperty

/**
 * Base view group for the preview; subclasses tune the grid size and margin percentages through
 * the protected setters.
 */
abstract class BaseFolderIconPreviewContainer2X2(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ViewGroup(context, attrs, defStyleAttr) {

    protected val TAG: String = javaClass.simpleName

    protected val mShowAnimAlphaConfig: AnimSpecialConfig
    protected val mShowAnimScaleConfig: AnimSpecialConfig
    protected val mHideAnimConfig: AnimConfig

    /** There are total how many items in preview container, including the invisible item count. */
    var mRealPvChildCount = 0
    /**
     * mRealPvChildCount can be lower than mPvChildList.size, because placeholder views sit in the
     * list but are not counted.
     */
    protected val mFolderIconPreviewAnimDelegate = FolderIconPreviewAnimDelegate()

    private var mIconNumX = 2
    private var mIconNumY = 2

    /** RealLargeIconNum = iconNumX * iconNumY */
    protected var mRealLargeIconNum = mIconNumX * mIconNumY
        private set
    /**
     * One fewer than the full grid, because the last cell becomes the small block once items
     * overflow. With the default 2x2 grid this is 3, and mItemsMaxCount is 3 + 4 = 7.
     */
    protected var mLargeIconNum = mRealLargeIconNum - 1

    /** The max count of all the preview icon, including the invisible icon. */
    protected var mItemsMaxCount = mLargeIconNum + 4
    /**
     * Last specs given to onMeasure. They stay zero until the first measure, and onLayout does
     * nothing until both are set; it reuses them to rebuild the slot rectangles if that list is
     * empty.
     */
    private var mHeightMeasureSpec = 0
    private var mWidthMeasureSpec = 0
    /**
     * Preview views in slot order: real icons first, then any placeholder views. The view at index
     * i is laid out with entry i of mPvItemLocationInfoList.
     */
    var mPvChildList: MutableList<FolderPreviewIconView> = ArrayList()
    /**
     * Slot rectangles, in the same order as mPvChildList. onMeasureChildCustom clears the list
     * before preSetup2x2 refills it, so entries never pile up.
     */
    protected var mPvItemLocationInfoList: MutableList<FolderIconPreviewInfo> = ArrayList()

    // animation
    protected var previewPlaceholderShouldAnim = false

    /**
     * Shared by every placeholder view. It is null when DeviceConfig.isDefaultIcon() is false, and
     * placeholder views then show no drawable.
     */
    protected var mFolderIconPlaceholderDrawable: FolderIconPlaceholderDrawable?

    private var m2x2LargeItemMergeEdgePercent = 0f
    /**
     * Fractions of the available size, set through setLargeEdgePercent, setLargeInnerPercent and
     * setSmallInnerPercent; preMeasure2x2 turns them into the pixel margins below on the next
     * measure.
     */
    private var m2x2LargeItemMergeInnerPercent = 0f
    private var m2x2SmallItemMergeInnerPercent = 0f
    /**
     * Pixel margins: Edge is the outer gap on each side, Inner is the gap between large cells, and
     * mSmall2x2ItemMergeInner is the gap inside the small block.
     */
    private var mLarge2x2ItemMergeEdgeHor = 0
    private var mLarge2x2ItemMergeEdgeVer = 0
    private var mLarge2x2ItemMergeInnerHor = 0
    private var mLarge2x2ItemMergeInnerVer = 0
    private var mSmall2x2ItemMergeInner = 0

    /**
     * Large cell size in pixels; preMeasure2x2 always sets width equal to height.
     */
    private var mLargeItemHeight = 0
    private var mLargeItemWith = 0

    /**
     * Small cell size; two small cells plus the small inner gap span roughly one large cell, the
     * remainder of integer division aside.
     */
    private var mSmallItemHeight = 0
    private var mSmallItemWith = 0

    protected val LAYOUT_DEBUGABLE = false

    init {
        mShowAnimAlphaConfig = AnimSpecialConfig().setEase(-2, 0.9f, 0.3f) as AnimSpecialConfig
        mShowAnimScaleConfig = AnimSpecialConfig().setEase(-2, 0.65f, 0.3f) as AnimSpecialConfig
        mHideAnimConfig = AnimConfig().setEase(-2, 0.95f, 0.2f)
        // The placeholder drawable is only created when default icons are in use;
        // setFolderIconPlaceholderDrawableMatchingWallpaperColor repeats the same check.
        mFolderIconPlaceholderDrawable = if (DeviceConfig.isDefaultIcon()) {
            FolderIconPlaceholderDrawable(context)
        } else {
            null
        }
    }


    /**
     * Positions past the end return the last rectangle rather than null, so callers asking for a
     * slot beyond the list get the final one. It returns null only when no layout has been built.
     */
    open fun getItemInfo(position: Int): FolderIconPreviewInfo? {
        return if (position < mPvItemLocationInfoList.size) {
            mPvItemLocationInfoList[position]
        } else {
            if (mPvItemLocationInfoList.size > 0) {
                mPvItemLocationInfoList[mPvItemLocationInfoList.size - 1]
            } else {
                null
            }
        }
    }

    fun getPreviewIconInfo(position: Int): ShortcutInfo? {
        // Only slots below mRealPvChildCount are real icons; any higher position, including
        // placeholder slots, yields null.
        return if (mRealPvChildCount - 1 < position) {
            null
        } else {
            mPvChildList[position].mBuddyInfo
        }
    }

    /**
     * With interception the slot of the current last real item is returned; otherwise it is the
     * next free slot. getItemInfo then clamps the position to the built rectangles.
     */
    open fun getPreAddItemInfo(isInterception: Boolean): FolderIconPreviewInfo? {
        val position = if (isInterception) {
            mRealPvChildCount - 1
        } else {
            mRealPvChildCount
        }
        return getItemInfo(position)
    }

    /**
     * Bounds of the small 2x2 block, which sits in the last column and last row. In RTL it sits in
     * the first column, so left is just the padding plus the outer edge. Its width is two small
     * cells plus the small inner gap.
     */
    open fun getSmallItemsRectF(): RectF {
        val iconNumX = getIconNumX()
        val iconNumY = getIconNumY()
        val intervalX = iconNumX - 1
        val intervalY = iconNumY - 1
        val left = if (DeviceConfig.isLayoutRtl()) {
            (paddingStart + mLarge2x2ItemMergeEdgeHor).toFloat()
        } else {
            (paddingStart + (this.mLargeItemWith + this.mLarge2x2ItemMergeInnerHor) * intervalX + this.mLarge2x2ItemMergeEdgeHor).toFloat()
        }
        val top = (paddingTop + (this.mLargeItemHeight + this.mLarge2x2ItemMergeInnerVer) * intervalY + this.mLarge2x2ItemMergeEdgeVer).toFloat()
        val horInterval = 2
        val verInterval = 2
        return RectF(left, top,
            (this.mSmallItemWith * horInterval + left + this.mSmall2x2ItemMergeInner).toFloat(),
            (this.mSmallItemHeight * verInterval + top + this.mSmall2x2ItemMergeInner).toFloat()
        )
    }


    /**
     * Only FolderPreviewIconView is accepted; any other view throws. The view is attached only
     * while the list is below mItemsMaxCount. When placeholders already fill the list, the view is
     * not attached, yet the count below still advances, so the next placeholder slot is counted as
     * real. Both are capped at mItemsMaxCount.
     */
    fun addPreView(preView: View?) {
        if (preView != null) {
            if (preView is FolderPreviewIconView) {
                if (mPvChildList.size < this.mItemsMaxCount) {
                    mPvChildList.add(preView)
                    addView(preView as View?)
                }
            } else {
                throw IllegalAccessException("$preView should be a BaseFolderPreviewIconView or " +
                        "a subclass of BaseFolderPreviewIconView!")
            }
            if (mRealPvChildCount < this.mItemsMaxCount) {
                mRealPvChildCount++
            }
        }
    }

    override fun addView(child: View?, index: Int, params: LayoutParams?) {
        super.addView(child, index, params)
    }


    /**
     * 文件夹内部预览 view 的布局信息
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Layout needs children and a stored measure; the rectangles are rebuilt here only if they
        // are missing.
        if (childCount != 0 && !mPvChildList.isEmpty() && this.mWidthMeasureSpec != 0 && this.mHeightMeasureSpec != 0) {
            if (mPvItemLocationInfoList.size == 0) {
                onMeasureChildCustom(this.mWidthMeasureSpec, this.mHeightMeasureSpec)
            }

            if (mPvItemLocationInfoList.size != 0) {
                onLayout2x2(changed, left, top, right, bottom)
            }
        }
    }

    fun onLayout2x2(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            // Children beyond mItemsMaxCount are never positioned. If the rectangle list is
            // shorter than the children, for example in the full-grid case where placeholders
            // still exist, the exception stops the loop and the rest keep their old positions.
            val childCount = childCount.coerceAtMost(this.mItemsMaxCount)
            for (i in 0 until childCount) {
                val previewInfo = mPvItemLocationInfoList[i]
                val rect = previewInfo.groupRect
                val view = mPvChildList[i]
                view.layout(rect.left, rect.top, rect.right, rect.bottom)
            }
        } catch (exception: IndexOutOfBoundsException) {
            // ignore
        }
    }

    /**
     * 文件夹内部预览 view 的大小信息
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The specs are stored so onLayout can rebuild the rectangles later.
        this.mWidthMeasureSpec = widthMeasureSpec
        this.mHeightMeasureSpec = heightMeasureSpec
        onMeasureChildCustom(widthMeasureSpec, heightMeasureSpec)
        // This runs after the rectangles are built, because the placeholder drawable is only
        // recalculated once all slots exist. super.onMeasure then sets this view's own size from
        // the specs.
        folderIconPlaceholderDrawableMeasure()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    open fun onMeasureChild2x2() {
        val childCount = childCount
        val childCount2 = childCount.coerceAtMost(this.mItemsMaxCount)
        // Matches the preSetup2x2 rule: once items exceed the full-size cell count, one large
        // cell is given up to the small block.
        val largeChildCount = if (mRealPvChildCount > getRealLargeIconNum()) {
            mLargeIconNum
        } else {
            mRealLargeIconNum
        }
        for (i in 0 until childCount2) {
            if (i < largeChildCount) {
                val item = mPvChildList[i]
                item.measure(
                    MeasureSpec.makeMeasureSpec(this.mLargeItemWith, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(this.mLargeItemHeight, MeasureSpec.EXACTLY)
                )
            } else {
                val item = mPvChildList[i]
                item.measure(
                    MeasureSpec.makeMeasureSpec(this.mSmallItemWith, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(this.mSmallItemHeight, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    fun onMeasureChildCustom(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Nothing is built without children or a real measure spec, so the previous rectangles
        // stay in place. The three steps must run in this order: sizes, then positions, then child
        // measures.
        if (childCount == 0 || mPvChildList.isEmpty() || widthMeasureSpec == 0 || heightMeasureSpec == 0) {
            return
        }
        mPvItemLocationInfoList.clear()
        preMeasure2x2(widthMeasureSpec, heightMeasureSpec)
        preSetup2x2()
        onMeasureChild2x2()
    }

    open fun preMeasure2x2(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val iconNumX = getIconNumX()
        val iconNumY = getIconNumY()
        val intervalX = iconNumX - 1
        val intervalY = iconNumY - 1
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        // The grid is fitted to the tighter dimension. Example, 2x2, available 200x180, edge 0.1,
        // inner 0.05, small 0.02: height wins, edgeVer=18, inner=9, large=(180-36-9)/2=67,
        // edgeHor=(200-134-9)/2=28, smallInner=3, small=(67-3)/2=32.
        if (iconNumX < iconNumY || (iconNumX == iconNumY && availableWidth > availableHeight)) {
            this.mLarge2x2ItemMergeEdgeVer = (availableHeight * this.m2x2LargeItemMergeEdgePercent).toInt()
            this.mLarge2x2ItemMergeInnerVer = (availableHeight * this.m2x2LargeItemMergeInnerPercent).toInt()
            mLarge2x2ItemMergeInnerHor = mLarge2x2ItemMergeInnerVer
            mLargeItemHeight = (availableHeight - mLarge2x2ItemMergeEdgeVer * 2 - mLarge2x2ItemMergeInnerVer * intervalY) / iconNumY
            mLargeItemWith = mLargeItemHeight
            mLarge2x2ItemMergeEdgeHor = (availableWidth - mLargeItemWith * iconNumX - mLarge2x2ItemMergeInnerHor * intervalX) / 2
            mSmall2x2ItemMergeInner = (availableHeight * m2x2SmallItemMergeInnerPercent).toInt()
            mSmallItemWith = (mLargeItemWith - this.mSmall2x2ItemMergeInner) / 2
            mSmallItemHeight = mSmallItemWith
            return
        }
        // Here width is the limiting side, or it is a tie with width not larger; the large size
        // comes from width and the leftover height is split equally above and below.
        this.mLarge2x2ItemMergeEdgeHor = (availableWidth * this.m2x2LargeItemMergeEdgePercent).toInt()
        this.mLarge2x2ItemMergeInnerHor = (availableWidth * this.m2x2LargeItemMergeInnerPercent).toInt()
        mLarge2x2ItemMergeInnerVer = mLarge2x2ItemMergeInnerHor
        mLargeItemWith = (availableWidth - mLarge2x2ItemMergeEdgeHor * 2 - mLarge2x2ItemMergeInnerHor * intervalX) / iconNumX
        mLargeItemHeight = mLargeItemWith
        mLarge2x2ItemMergeEdgeVer = (availableHeight - mLargeItemHeight * iconNumY - mLarge2x2ItemMergeInnerVer * intervalY) / 2
        mSmall2x2ItemMergeInner = (availableWidth * this.m2x2SmallItemMergeInnerPercent).toInt()
        mSmallItemHeight = (mLargeItemHeight - this.mSmall2x2ItemMergeInner) / 2
        mSmallItemWith = mSmallItemHeight
    }

    open fun getLargeIconNum(): Int {
        return mLargeIconNum
    }

    open fun getRealLargeIconNum(): Int {
        return mRealLargeIconNum
    }

    open fun getItemsMaxCount(): Int {
        return mItemsMaxCount
    }

    open fun getIconNumY(): Int {
        return mIconNumY
    }

    open fun getIconNumX(): Int {
        return mIconNumX
    }

    fun isPreviewPlaceholder(viewParent: FolderPreviewIconView): Boolean {
        return viewParent.drawable is FolderIconPlaceholderDrawable
    }


    fun getLastView(): View? {
        // mRealPvChildCount is not clamped here, unlike in getLastVisibleView below.
        return if (mRealPvChildCount == 0) null else mPvChildList[mRealPvChildCount - 1]
    }


    fun getLastVisibleView(): FolderPreviewIconView? {
        // The index is clamped to mItemsMaxCount - 1, so the last slot is returned even if the
        // count were larger.
        return if (mRealPvChildCount == 0) null else mPvChildList[((mRealPvChildCount - 1).coerceAtMost(this.mItemsMaxCount - 1))]
    }

    fun removeLastPreView() {
        val lastView = getLastView()
        if (lastView != null) {
            // The view is detached first; then the list entry and the count are updated together
            // under the list lock, so they stay in step.
            removeView(lastView)
            synchronized(this.mPvChildList) {
                mPvChildList.removeAt(mRealPvChildCount - 1)
                mRealPvChildCount--
                removePlaceholderIconItem()
            }
        }
    }

    fun addPlaceholderIconItem(context: Context?) {
        // Placeholders are added only at the moment the real count reaches mLargeIconNum + 1, i.e.
        // 4 in the default grid. The list is then topped up to mItemsMaxCount, so the remaining
        // small slots show placeholders, and the next load fades them in.
        if (context != null && mRealPvChildCount == mLargeIconNum + 1) {
            previewPlaceholderShouldAnim = true
            while (mPvChildList.size < this.mItemsMaxCount) {
                addPlaceholderInternal()
            }
        }
    }

    open fun isPreViewContainerOverload(): Boolean {
        // True once real items fill every slot, 7 in the default grid.
        return mRealPvChildCount >= this.mItemsMaxCount
    }

    fun loadItemIcons(
        folderInfo: FolderInfo, icc: IconCache,
        isInterception: Boolean, executor: AsyncTaskExecutorHelper.SerialExecutor,
        isNeedClearWhenFailed: Boolean
    ) {
        // In the clearing path the anim delegate is handed the views and all load arguments;
        // otherwise pending placeholders fade in first and icons load right away.
        if (isNeedClearWhenFailed) {
            mFolderIconPreviewAnimDelegate.hidePreviewIcon(
                this, mPvChildList, folderInfo,
                icc, isInterception, executor, isNeedClearWhenFailed
            )
        } else {
            executePlaceholderAddAnim(isInterception)
            runLoadAction(folderInfo, icc, isInterception, executor, isNeedClearWhenFailed)
        }
    }

    fun runLoadAction(
        folderInfo: FolderInfo, icc: IconCache, isInterception: Boolean,
        executor: AsyncTaskExecutorHelper.SerialExecutor, isNeedClearWhenFailed: Boolean
    ) {
        val appSize = folderInfo.count()
        // The prediction list replaces folder order only with interception and only when it has at
        // least as many entries as slots to fill. With 5 apps and 7 slots, for example, it needs 5
        // or more.
        val needLoadSize = appSize.coerceAtMost(mPvChildList.size)
        val folderAppPredictNow = if (isInterception && folderInfo.getAppPredictList() != null) folderInfo.getAppPredictList().size else 0
        val isUseAppPredictList = isInterception && folderInfo.getAppPredictList() != null && folderAppPredictNow >= needLoadSize
        var i = 0
        var j: Int
        j = 0
        // The loop walks apps and slots together; a null shortcut ends the whole method, so the
        // final clearing task is never queued.
        while (i < appSize && j < mPvChildList.size) {
            val si: ShortcutInfo? = if (isUseAppPredictList) {
                folderInfo.getAppPredictList()[i]
            } else {
                getShortcutInfoSafety(folderInfo, i)
            }
            if (si != null) {
                // mIconType 3 is, along with slots at or past mLargeIconNum, one of the two cases
                // where animated icon content is paused.
                val isSpecialIconType = si.mIconType == 3
                // The slot index is captured now because j keeps advancing before the queued tasks
                // run.
                val position = j
                AsyncTaskExecutorHelper.execSerial(
                    Function<ShortcutInfo, Drawable?> { info ->
                        val iconDrawable = info.getIconDrawable(context, icc)
                        // only the large preview icons keep their animated content running
                        if (canDrawableAnimating(iconDrawable) && (isSpecialIconType || position >= mLargeIconNum)) {
                            MamlCompat.onPause(iconDrawable)
                        }
                        iconDrawable
                    },
                    Consumer<Drawable?> { iconDrawable ->
                        TempLog.w("PreviewDisappear", "2x2 set icon for: " + si.packageName + " preview drawable: " + iconDrawable)
                        iconDrawable?.let {
                            TempLog.w("PreviewDisappear", "2x2 drawable alpha: " + it.alpha)
                        }
                        iconDrawable?.colorFilter = si.colorFilter
                        // The list is read when the drawable arrives, and the position is checked
                        // against the current real count, so slots removed or turned into
                        // placeholders since queuing are left alone.
                        val snapshot = mPvChildList
                        if (position < mRealPvChildCount) {
                            TempLog.w("PreviewDisappear", "2x2 image view alpha: " + snapshot[position].alpha)
                            snapshot[position].setImageDrawable(iconDrawable)
                            snapshot[position].mBuddyInfo = si
                            snapshot[position].contentDescription = si.getTitle()
                            // Progress shortcuts are redrawn explicitly.
                            if (snapshot[position].mBuddyInfo is ProgressShortcutInfo) {
                                snapshot[position].invalidate()
                            }
                        }
                    },
                    si,
                    executor
                )
                j++
            } else {
                return
            }
            i++
        }
        val loadedCount = j
        // Queued on the same serial executor after the icon tasks. With clearing on, slots past
        // the loaded count lose stale drawables, but placeholders keep theirs.
        AsyncTaskExecutorHelper.doUIConsumerSerialized(Consumer<Void?> {
            if (isNeedClearWhenFailed) {
                for (index in loadedCount until mPvChildList.size) {
                    if (!isPreviewPlaceholder(mPvChildList[index])) {
                        mPvChildList[index].setImageDrawable(null)
                    }
                }
            }
        }, executor)
    }

    fun setFolderIconPlaceholderDrawableMatchingWallpaperColor() {
        // A fresh placeholder drawable is built; when default icons are off it becomes null and
        // the loop below clears every placeholder view.
        mFolderIconPlaceholderDrawable = if (DeviceConfig.isDefaultIcon()) {
            FolderIconPlaceholderDrawable(context)
        } else {
            null
        }

        // Views already showing a placeholder are switched to the new drawable instance.
        for (iv in mPvChildList) {
            if  (iv.drawable is FolderIconPlaceholderDrawable) {
                iv.setImageDrawable(mFolderIconPlaceholderDrawable)
            }
        }
        // The new drawable instance needs its parameters recalculated, which happens only once all
        // slots are laid out.
        folderIconPlaceholderDrawableMeasure()
    }

    open fun onPause() {
        // Only the first mLargeIconNum views, the large cells, are paused and resumed, matching
        // the slots whose animated icons runLoadAction leaves running.
        for (item in mPvChildList.take(mLargeIconNum)) {
            MamlCompat.onPause(item.drawable)
        }
    }

    open fun onResume() {
        for (item in mPvChildList.take(mLargeIconNum)) {
            MamlCompat.onResume(item.drawable)
            // Redrawn so the resumed content shows at once.
            item.invalidate()
        }
    }

    open fun preSetup2x2() {
        var initLeft: Int
        // RTL starts at the last column and moves left; LTR starts at the outer edge and moves
        // right.
        initLeft = if (DeviceConfig.isLayoutRtl()) {
            val intervalX = getIconNumX() - 1
            val widthPadding = intervalX * mLargeItemWith + intervalX * mLarge2x2ItemMergeInnerHor + mLarge2x2ItemMergeEdgeHor + paddingStart
            widthPadding
        } else {
            paddingStart + mLarge2x2ItemMergeEdgeHor
        }
        val i2 = paddingTop + mLarge2x2ItemMergeEdgeVer
        var left: Int = initLeft
        var top = i2
        var realLarge: Int
        var largeNum: Int
        // Overflow lays out mItemsMaxCount slots, of which mLargeIconNum are large; otherwise only
        // the full grid of large cells is laid out.
        if (mRealPvChildCount > getRealLargeIconNum()) {
            realLarge = mItemsMaxCount
            largeNum = mLargeIconNum
        } else {
            realLarge = getRealLargeIconNum()
            largeNum = realLarge
        }
        var lastLeft = 0
        var i4 = 0
        while (i4 < realLarge) {
            if (i4 < largeNum) {
                val next = largeViewPreSetup2x2(
                    left, top, initLeft, i2,
                    mLargeItemWith, mLargeItemHeight, i4
                )
                left = next[0]
                top = next[1]
                // In RTL, after the last large cell the cursor sits at the left column; shifting
                // it right by one small cell plus gap puts the first small item on the right half
                // of that cell.
                if (DeviceConfig.isLayoutRtl() && i4 == getLargeIconNum() - 1) {
                    left += mSmallItemWith + mSmall2x2ItemMergeInner
                }
                // lastLeft is where the small block starts, used when its second row wraps back.
                lastLeft = left
            } else {
                val next = smallViewPreSetup2x2(
                    left, top, lastLeft, mSmallItemWith,
                    mSmallItemHeight, i4
                )
                left = next[0]
                top = next[1]
            }
            i4++
        }
    }

    private fun largeViewPreSetup2x2(
        left: Int,
        top: Int,
        initLeft: Int,
        initTop: Int,
        itemWidth: Int,
        itemHeight: Int,
        index: Int
    ): IntArray {
        val originRect = Rect(0, 0, itemWidth, itemHeight)
        val groupRect = Rect(left, top, left + itemWidth, top + itemHeight)
        mPvItemLocationInfoList.add(
            FolderIconPreviewInfo(0, 0, itemWidth, itemHeight, originRect, groupRect)
        )
        val itemRight = itemWidth + mLarge2x2ItemMergeInnerHor
        val iconNumX = getIconNumX()

        // Cells advance one column per index and wrap to initLeft after the last column. nextTop
        // is recomputed from the row number, e.g. for 2x2, index 1 gives row (1+1)/2 = 1.
        var nextLeft = if (
            index % iconNumX != iconNumX - 1) {
            left + if (DeviceConfig.isLayoutRtl()) -itemRight
            else itemRight
        } else {
            initLeft
        }

        val nextTop = initTop + (index + 1) / iconNumX * (mLarge2x2ItemMergeInnerVer + itemHeight)

        return intArrayOf(nextLeft, nextTop)
    }

    private fun smallViewPreSetup2x2(
        left: Int,
        top: Int,
        lastLeft: Int,
        itemWidth: Int,
        itemHeight: Int,
        index: Int
    ): IntArray {
        val originRect = Rect(0, 0, itemWidth, itemHeight)
        val groupRect = Rect(left, top, left + itemWidth, top + itemHeight)
        mPvItemLocationInfoList.add(
            FolderIconPreviewInfo(0, 0, itemWidth, itemHeight, originRect, groupRect)
        )
        val itemRight = itemWidth + mSmall2x2ItemMergeInner
        // Inside the small block, even offsets step one small cell sideways and odd offsets wrap
        // back to lastLeft. Only offset 1 moves down a row, so slots 3 to 6 form a 2x2 block: 3
        // top-left, 4 top-right, 5 bottom-left, 6 bottom-right in LTR.
        val nextLeft = if ((index - mLargeIconNum) % 2 == 0) left + if (DeviceConfig.isLayoutRtl()) {
                -itemRight
        } else {
            itemRight
        } else {
            lastLeft
        }
        val nextTop = if (index - mLargeIconNum == 1) top + (itemHeight + mSmall2x2ItemMergeInner) else top
        return intArrayOf(nextLeft, nextTop)
    }

    private fun removePlaceholderIconItem() {
        // Placeholders are dropped only once the real count falls back to mLargeIconNum, the point
        // where the small block is no longer used.
        if (mRealPvChildCount == mLargeIconNum) {
            while (mPvChildList.size > mRealPvChildCount) {
                val view = mPvChildList[mPvChildList.size - 1]
                mPvChildList.remove(view)
                removeView(view)
            }
        }
    }


    private fun addPlaceholderInternal() {
        // No view is added once the list holds mItemsMaxCount entries.
        if (mPvChildList.size >= this.mItemsMaxCount) {
            return
        }
        val child = getPlaceholderIcon()
        mPvChildList.add(child)
        addView(child)
    }


    private fun executePlaceholderAddAnim(isInterception: Boolean) {
        if (isInterception) {
            previewPlaceholderShouldAnim = false
        } else if (previewPlaceholderShouldAnim && mPvChildList.size == this.mItemsMaxCount) {
            previewPlaceholderShouldAnim = false
            var iv1: ImageView? = null
            var iv2: ImageView? = null
            var iv3: ImageView? = null
            try {
                iv1 = mPvChildList[this.mItemsMaxCount - 3]
                iv2 = mPvChildList[this.mItemsMaxCount - 2]
                iv3 = mPvChildList[this.mItemsMaxCount - 1]
            } catch (ignored: Exception) {
            }
            executePlaceholderAddAnimInternal(iv1)
            executePlaceholderAddAnimInternal(iv2)
            executePlaceholderAddAnimInternal(iv3)
        }
    }

    private fun executePlaceholderAddAnimInternal(iv: ImageView?) {
        if (iv == null) {
            return
        }
        // Alpha is set to 0 before the drawable swap, so the placeholder never shows at full
        // opacity before the fade.
        iv.alpha = 0f
        if (iv.drawable != mFolderIconPlaceholderDrawable) {
            iv.setImageDrawable(mFolderIconPlaceholderDrawable)
        }
        Folme.useAt(iv).state().setTo(ViewProperty.ALPHA, 0f).to(ViewProperty.ALPHA, 1f)
    }

    fun getPlaceholderIcon(): FolderPreviewIconView {
        // The new view has no drawable yet, so isPreviewPlaceholder is false for it until a
        // placeholder drawable is assigned.
        return FolderPreviewIconView(context)
    }

    private fun canDrawableAnimating(drawable: Drawable?): Boolean {
        // Animation is allowed only for MAML-backed adaptive icons, and only when neither
        // Utilities check holds.
        return !Utilities.isLowMemoryDevices()
                && !Utilities.isPocoLauncher() && drawable is LayerAdaptiveIconDrawable && drawable.isMamlDrawable()
    }

    private fun folderIconPlaceholderDrawableMeasure() {
        // Recalculation waits until the rectangle list holds mItemsMaxCount entries, meaning the
        // small block has been laid out.
        if (mPvItemLocationInfoList.size <= mItemsMaxCount - 1) {
            return
        }
        mFolderIconPlaceholderDrawable?.calcDrawableParams()
    }

    protected fun getShortcutInfoSafety(folderInfo: FolderInfo?, index: Int): ShortcutInfo? {
        var info: ShortcutInfo? = null
        if (folderInfo != null) {
            try {
                // An index past the adapter's range gives null instead of throwing, as does a null
                // folder.
                info = folderInfo.getAdapter(context).getItem(index)
            } catch (ignored: IndexOutOfBoundsException) {
            }
        }
        return info
    }


    protected fun setLargeEdgePercent(percent: Float) {
        this.m2x2LargeItemMergeEdgePercent = percent
    }

    protected fun setLargeInnerPercent(percent: Float) {
        this.m2x2LargeItemMergeInnerPercent = percent
    }

    protected fun setSmallInnerPercent(percent: Float) {
        this.m2x2SmallItemMergeInnerPercent = percent
    }

    protected fun setIconNumX(iconNumX: Int) {
        // The derived counts are not recomputed here; they are refreshed only by setIconNumY or
        // setIconNum, so X must be set before Y.
        this.mIconNumX = iconNumX
    }


    protected fun setIconNumY(iconNumY: Int) {
        this.mIconNumY = iconNumY
        setIconNum()
    }

    protected fun setIconNum() {
        // Example: a 3x3 grid gives 9 full-size cells, 8 large cells on overflow, and at most 12
        // slots.
        this.mRealLargeIconNum = this.mIconNumX * this.mIconNumY
        this.mLargeIconNum = this.mRealLargeIconNum - 1
        this.mItemsMaxCount = mLargeIconNum + 4
    }
}
