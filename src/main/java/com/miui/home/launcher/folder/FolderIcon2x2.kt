/*
 * Shows a launcher folder as a grid of live, tappable preview icons, 2x2 by default, instead of
 * one static thumbnail. The preview views sit in mPreviewContainer. After every change to the
 * folder's contents, createOrRemoveView makes the view count match the item count, capped by the
 * container's maximum, and then sets which slots take taps. A tap returns through onViewClick to
 * the item's own handleClick. Drag hover scales the previews and schedules opening the folder, and
 * a drop adds a preview slot, aims the drag view's animation at it and then adds the data.
 * onFinishInflate must run before any member that touches the lateinit views.
 */
package com.miui.home.launcher.folder

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.miui.home.R
import com.miui.home.launcher.Application
import com.miui.home.launcher.DragController
import com.miui.home.launcher.DragObject
import com.miui.home.launcher.FolderIcon
import com.miui.home.launcher.ItemIcon
import com.miui.home.launcher.ItemInfo
import com.miui.home.launcher.LauncherIconImageView
import com.miui.home.launcher.LauncherState
import com.miui.home.launcher.ShortcutIcon
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.WallpaperUtils
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget
import com.miui.home.launcher.common.BlurUtilities
import com.miui.home.launcher.common.Utilities
import com.miui.home.launcher.util.noword.NoWordLauncherElementAdapter
import com.miui.privacy.track.SensorsAnalyticsCollector
import java.util.function.Consumer
import java.util.function.Predicate
import java.util.function.Supplier
import kotlin.math.min
import kotlin.math.roundToInt
import miui.content.res.IconCustomizer

/**
 * Implements ListenerInfo so each preview icon can pass its taps back to onViewClick through
 * setViewClickListener(this).
 */
open class FolderIcon2x2 : FolderIcon, ListenerInfo {

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    protected lateinit var mDefaultFolderBackground: FolderIcon4x4NormalBackgroundDrawable
    private var mScreenRefreshRate = 8
    protected lateinit var mImageView: LauncherIconImageView

    protected lateinit var mPreviewContainer: BaseFolderIconPreviewContainer2X2

    protected lateinit var mPreviewIconsContainer: BaseFolderIconPreviewContainer2X2
    /**
     * Shared canvas for back-animation snapshots; getBackAnimPreviewDrawable saves and restores it
     * and detaches its bitmap after each use.
     */
    protected val sTmpCanvas = Canvas()
    var mPreViewLastRefreshTime: Long = 0L

    protected lateinit var mFolderCover: ImageView
    protected var mIconNumX = 2
        private set
    protected var mIconNumY = 2
        private set
    /**
     * These three counts follow from the grid at construction: 2x2 gives 4 real large slots, 3
     * large slots and at most 7 items. setIconNum recomputes them.
     */
    private var mRealLargeIconNum: Int = mIconNumX * mIconNumY
    protected var mLargeIconNum: Int = mRealLargeIconNum - 1
    protected var mItemsMaxCount: Int = mLargeIconNum + 4

    /**
     * The icon cache is set here because onFinishInflate, which runs after construction, passes it
     * to getFolderIcon.
     */
    init {
        mIconCache = Application.getLauncherApplication().iconCache
        setLayerPaint(sLayerPaint)
        enableDrawTouchMask(false)
    }

    /**
     * Turns off clipping on this view, the icon container, the icon container's parent and the
     * preview container, so preview icons can draw outside their parents' bounds.
     */
    private fun adjustsAllIconContainerNotClipChildren() {
        clipChildren = false
        (mIconContainer.parent as ViewGroup).clipChildren = false
        (mIconContainer.parent as ViewGroup).clipToPadding = false
        mIconContainer.clipChildren = false
        mIconContainer.clipToPadding = false
        mPreviewContainer.clipChildren = false
    }

    /**
     * Example: the folder has 10 items, the container maximum is 7 and 5 views exist, so the
     * target is 7 and 2 views are added. With 3 items and 5 views, the last views are removed
     * until 3 remain.
     */
    private fun createOrRemoveView() {
        val count = mInfo.count()
        val coerceAtMost = count.coerceAtMost(mPreviewContainer.getItemsMaxCount())
        val i = coerceAtMost - mPreviewContainer.mRealPvChildCount
        if (i > 0) {
            for (j in 0 until i) {
                mPreviewContainer.addPreView(getPreviewIconView())
            }
        } else if (i < 0) {
            // This loop expects each removeLastPreView call to lower mRealPvChildCount; otherwise
            // the condition never changes.
            while (coerceAtMost - mPreviewContainer.mRealPvChildCount < 0) {
                mPreviewContainer.removeLastPreView()
            }
        }
        // Listeners are reassigned after every resize because the clickable range depends on how
        // many views exist.
        addItemOnclickListener()
    }

    /**
     * 点击监听回调
     */
    open fun addItemOnclickListener() {
        mPreviewContainer.mPvChildList.forEachIndexed { index, iconView ->
            val iconNum = if (mPreviewContainer.mRealPvChildCount == mRealLargeIconNum) {
                mRealLargeIconNum
            } else {
                mLargeIconNum
            }
            if (index < iconNum) {
                iconView.setViewClickListener(this)
            } else {
                iconView.setViewClickListener(null)
            }
            iconView.isClickable = index < iconNum
        }
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // In thumbnail or screen-preview drawing, unless a drag is hovering, the image gets a
        // fresh background: the blur drawable when blur is supported, otherwise a light or dark
        // grid background chosen by the wallpaper.
        if ((isDrawingInThumbnailView() || isDrawingInScreenPreview()) && Utilities.isMiuiLauncher()) {
            if (!(mImageView as LauncherFolder2x2IconImageView).isDraggingEnter()) {
                val folderBackground = FolderIcon4x4NormalBackgroundDrawable(context, true)
                if (BlurUtilities.isBlurSupported()) {
                    mImageView.setImageDrawable(folderBackground)
                } else {
                    mImageView.setImageDrawable((if (WallpaperUtils.hasAppliedLightWallpaper()) getFolderBgGridFourLight(mIconCache, folderBackground) else getFolderBgGridFourIcon(mIconCache, folderBackground)))
                }
            }
        }
        // During normal on-screen drawing with blur support, the image drawable is made fully
        // transparent unless a drag is hovering.
        if (!isDrawingInThumbnailView() && !isDrawingInScreenPreview()) {
            if (!(mImageView as LauncherFolder2x2IconImageView).isDraggingEnter() && BlurUtilities.isBlurSupported()) {
                (mImageView as LauncherFolder2x2IconImageView).setDrawableAlpha(mImageView.drawable, 0f)
            }
        }

        if (isDrawingInThumbnailView() && child === mTitleContainer) {
            return false
        }

        // An open folder may have a lowered preview alpha, so the thumbnail draw forces it to 1
        // and then restores it, leaving the live view unchanged.
        if (isDrawingInThumbnailView() && mInfo.isOpened()) {
            if (child === mIconContainer) {
                val alpha = mPreviewContainer.alpha
                mPreviewContainer.alpha = 1f
                val result = super.drawChild(canvas, child, drawingTime)
                mPreviewContainer.alpha = alpha
                return result
            }
        }

        return super.drawChild(canvas, child, drawingTime)
    }

    override fun dropIconIntoFolderIcon(dragObject: DragObject) {
        // Read before addPreView, because adding a view can change whether the container counts as
        // overloaded.
        val preViewOverload = mPreviewContainer.isPreViewContainerOverload()
        val previewIconView = getPreviewIconView()
        mPreviewContainer.addPreView(previewIconView)
        // The animation aims at the last visible preview, falling back to the view just added.
        val animateTarget: View = mPreviewContainer.getLastVisibleView() ?: previewIconView
        val width = mPreviewContainer.getPreAddItemInfo(true)?.width ?: 0
        val dragView = dragObject.dragView
        dragView.content.width
        dragView.setFlagBigFolderAnimStyle(dragView.content is ShortcutIcon)
        val iconImageView: LauncherIconImageView? = (dragView.content as? ShortcutIcon)?.iconImageView
        var scale = 1f
        var transitionY = 0
        // Only shortcut icons are resized. Scale is slot width over icon width, so 60 / 120 = 0.5.
        // Other content keeps scale 1 and no vertical offset.
        if (iconImageView != null) {
            val iconWidth = iconImageView.width
            scale = width.toFloat() / iconWidth.toFloat()
            transitionY = BigFolderConfig.bigFolderPaddingTop()
        }
        dragView.setDragVisualizeOffset(0, transitionY)
        dragView.targetScale = scale
        // When the previews were already overloaded, the drag view fades out at a fake target
        // instead of landing in a visible slot.
        if (preViewOverload) {
            dragView.setFakeTargetMode()
            dragView.setFadeoutAnimationMode()
        }
        dragView.setPivotX(0f)
        dragView.setPivotY(0f)
        dragView.setAnimateTarget(animateTarget)
        val shortcutInfo = dragObject.dragInfo as ShortcutInfo
        //添加数据
        mInfo.add(shortcutInfo, dragObject.dropAction != 3, mLauncher.launcherMode)
        // The previews are redrawn only after the drop animation ends, so the new icon appears
        // when the drag view arrives.
        dragView.setOnAnimationEndCallback(Runnable { invalidatePreviews() })
    }

    open fun getBackAnimPreviewDrawable(): Drawable? {
        // The bitmap matches the icon image view, and the preview container is centred in it by
        // translating half the size difference: a 120 px image and 100 px container give a 10 px
        // shift. Returns null if the bitmap cannot be allocated.
        val width = Math.round(mIconImageView.width.toFloat())
        val height = Math.round(mIconImageView.height.toFloat())
        val createBitmapSafely = Utilities.createBitmapSafely(width, height, Bitmap.Config.ARGB_8888)
        if (createBitmapSafely != null) {
            val saveCount = sTmpCanvas.save()
            sTmpCanvas.setBitmap(createBitmapSafely)
            sTmpCanvas.translate(((mIconImageView.width - mPreviewContainer.width) / 2f), ((mIconImageView.height - mPreviewContainer.height) / 2f))
            mPreviewContainer.draw(sTmpCanvas)
            sTmpCanvas.setBitmap(null)
            sTmpCanvas.restoreToCount(saveCount)
            return BitmapDrawable(resources, createBitmapSafely)
        }
        return null
    }

    open fun getCover(): ImageView {
        return mFolderCover
    }

    override fun getFolderBackground(): Drawable? {
        return mFolderBackground
    }

    override fun getPreviewArray(): Array<ImageView> {
        return mPreviewContainer.mPvChildList.toTypedArray<ImageView>()
    }

    /**
     * Prefers the preview whose class name also matches; otherwise falls back to the first
     * preview with the same package, user and item id.
     */
    fun getPreviewByComponentName(componentName: ComponentName?, userId: Int, itemId: Long): LaunchAppAndBackHomeAnimTarget? {
        // Only indices below both mInfo.count() and the preview list size are checked, so items
        // without a preview view are never returned. If several previews match the class name, the
        // last one wins.
        val unsureTarget = ArrayList<LaunchAppAndBackHomeAnimTarget>()
        var target: LaunchAppAndBackHomeAnimTarget? = null
        if (componentName != null) {
            if (mInfo == null || mInfo.count() <= 0) {
                return null
            }
            val folderInfoCount = mInfo.count()
            for (i in 0 until folderInfoCount) {
                val info = mPreviewContainer.getPreviewIconInfo(i)
                if (info != null) {
                    val compName = info.componentName
                    if ((compName != null) && (compName.packageName == componentName.packageName) && (info.userId == userId) && (info.id == itemId)) {
                        if (mPreviewContainer.mPvChildList.size > i) {
                            unsureTarget.add(mPreviewContainer.mPvChildList[i])
                            if (compName.className == componentName.className) {
                                target = mPreviewContainer.mPvChildList[i]
                            }
                        }
                    }
                }
            }
        }
        if ((target == null) && (unsureTarget.size > 0)) {
            target = unsureTarget[0]
        }
        return target
    }

    override fun getPreviewContainerSnapshot(): Bitmap? {
        return DragController.createViewBitmap(mPreviewContainer, 1f)
    }

    open override fun getPreviewCount(): Int {
        // Caps the count at one more than the large slots, so a 2x2 folder reports at most 4 even
        // with 7 preview views.
        return min(mPreviewContainer.mPvChildList.size, mLargeIconNum + 1)
    }

    open fun getPreviewHeight(): Float {
        if (mPreviewContainer.mPvChildList.isNotEmpty()) {
            val view = mPreviewContainer.mPvChildList[0]
            val bounds = Rect()
            getPreviewPosition(bounds)
            // Subtracts the first preview's top offset from both edges: bounds 200 high with top
            // 10 give 180. Returns 0 when there are no previews.
            return bounds.height() - view.top * 2f
        }
        return 0.0f
    }

    open fun getPreviewIconHeight(): Float {
        val previewItems = mPreviewContainer.mPvChildList
        // -1 means there is no preview to measure.
        return (if (previewItems != null && previewItems.isNotEmpty()) previewItems[0].height else -1).toFloat()
    }

    open fun getPreviewIconView(): FolderPreviewIconView {
        return FolderPreviewIconView(context)
    }

    override fun getPreviewItems(): List<FolderPreviewIconView?> {
        return mPreviewContainer.mPvChildList
    }

    override fun getPreviewPosition(rect: Rect): Float {
        // Bounds of the preview container relative to the drag layer; returns the scale applied on the way.
        mTmpPos[1] = 0f
        // The origin is reset so that the container's own top-left corner is what gets mapped into
        // drag-layer coordinates.
        mTmpPos[0] = 0f
        val descendantCoordRelativeToAncestor = Utilities.getDescendantCoordRelativeToAncestor(mPreviewIconsContainer, mLauncher.dragLayer, mTmpPos, true, false, Predicate<View> { view -> view !== this })
        val left = mTmpPos[0].roundToInt()
        val top = mTmpPos[1].roundToInt()
        // The size comes from mPreviewContainer's measured size times the returned scale: origin
        // (100,200), 150x150 and scale 0.8 give (100,200,220,320).
        val right = Math.round(mTmpPos[0] + mPreviewContainer.measuredWidth * descendantCoordRelativeToAncestor)
        val bottom = Math.round(mTmpPos[1] + mPreviewContainer.measuredHeight * descendantCoordRelativeToAncestor)
        rect.set(left, top, right, bottom)
        return descendantCoordRelativeToAncestor
    }

    override fun initNoWordAdapter(): NoWordLauncherElementAdapter<*> {
        return object : NoWordLauncherElementAdapter<ItemIcon>(this) {}
    }

    override fun invalidatePreviews() {
        for (previewItem in mPreviewContainer.mPvChildList) {
            previewItem.invalidate()
        }
    }

    override fun loadItemIcons(z: Boolean) {
        // The single-flag form always passes false as the second flag.
        loadItemIcons(z, false)
    }

    open fun loadItemIcons(z: Boolean, z2: Boolean) {
        // Views are resized first so the container has a slot for each item it loads, and the
        // launcher's folder message is updated after loading.
        createOrRemoveView()
        mPreviewContainer.loadItemIcons(mInfo, mIconCache, mInfo.isAppPredictOpen, mSerialExecutor, z2)
        mLauncher.updateFolderMessage(mInfo)
    }

    protected open fun needTransformedTouchPointInView(f: Float, f2: Float, view: View?, pointF: PointF?): Boolean {
        return true
    }

    open fun onBackAnimStart() {
        // The live preview is hidden while the back animation runs; onBackAnimStop and
        // resetBackAnim both make it visible again.
        mPreviewContainer.visibility = View.INVISIBLE
    }

    open fun onBackAnimStop() {
        mPreviewContainer.visibility = View.VISIBLE
    }

    override fun onDragEnter(dragObject: DragObject) {
        // Only droppable items react. Opening the folder is scheduled after 1600 ms and a haptic
        // after 150 ms, and onDragExit cancels both, so leaving earlier opens nothing.
        if (isDropable(dragObject.dragInfo)) {
            mIsDragingEnter = true
            FolderAnimHelper.scaleEachIcon(mPreviewContainer, true)
            (mImageView as? IFolderContainerAnimationAble)?.onDragEnter()
            postDelayed(mDragOpenFolder, 1600L)
            postDelayed(mPerformHapticRunnable, 150L)
        }
    }

    override fun onDragExit(dragObject: DragObject?) {
        mIsDragingEnter = false
        FolderAnimHelper.scaleEachIcon(mPreviewContainer, false)
        (mImageView as? IFolderContainerAnimationAble)?.onDragExit()
        removeCallbacks(mPerformHapticRunnable)
        removeCallbacks(mDragOpenFolder)
    }

    override fun onDropStart(dragObject: DragObject?) {

    }

    override fun onFinishInflate() {
        // mPreviewContainer is set before super.onFinishInflate, while mPreviewIconsContainer,
        // looked up by the same id, is set after it; both end up holding the same view.
        mPreviewContainer = findViewById<BaseFolderIconPreviewContainer2X2>(R.id.preview_icons_container)!!
        super.onFinishInflate()
        mFolderBackground = getFolderIcon(mIconCache)

        mPreviewIconsContainer = findViewById<BaseFolderIconPreviewContainer2X2>(R.id.preview_icons_container)!!
        // The cover prefers a raw theme drawable under the first name, then the second name, then
        // the bundled folder_icon_cover resource.
        var folderCover = IconCustomizer.getRawIconDrawable("folder_cover_grids_four_reserved.png")
        if (folderCover == null) {
            folderCover = IconCustomizer.getRawIconDrawable("folder_cover_grids_four_01_reserved.png")
        }
        mFolderCover = findViewById<View>(R.id.cover) as ImageView
        if (folderCover != null) {
            mFolderCover.setImageDrawable(folderCover)
        } else {
            mFolderCover.setImageResource(R.drawable.folder_icon_cover)
        }
        mImageView = findViewById<View>(R.id.icon_icon) as LauncherIconImageView
        // This must come after mPreviewContainer is assigned, because it changes clipping on that
        // view.
        adjustsAllIconContainerNotClipChildren()
    }

    override fun onIconRemoved() {
        val count = mInfo.count()
        // Runs the per-item removal for each folder item in order, stopping once no preview views
        // remain, then resizes the views to the new count.
        for (i in 0 until count) {
            if (mPreviewContainer.mPvChildList.isEmpty()) {
                break
            }
            onIconRemoved(mInfo.getAdapter(mLauncher).getItem(i))
        }
        createOrRemoveView()
    }

    override fun onPause() {
        super.onPause()
        mPreviewContainer.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPreviewContainer.onResume()
    }

    override fun onViewClick(view: View) {
        mPreviewContainer.mPvChildList.forEachIndexed { itemIndex, iconView ->
            if (view == iconView) {
                val info = mPreviewContainer.getPreviewIconInfo(itemIndex)
                //自定义数据
                view.setTag(info)
                if (info != null) {
                    info.handleClick(mLauncher, view)
                }

                if (mLauncher.isInState(LauncherState.ALL_APPS)) {
                    SensorsAnalyticsCollector.trackLocalAppsClick(1)
                }

            }
        }
    }

    override fun onWallpaperColorChanged() {
        super.onWallpaperColorChanged()
        // The background is rebuilt asynchronously from the current one, picking the light or dark
        // grid by wallpaper, then stored and shown in the image view.
        getIconAsync(Supplier<Drawable> {
            if (WallpaperUtils.hasAppliedLightWallpaper()) getFolderBgGridFourLight(mIconCache, mFolderBackground) else getFolderBgGridFourIcon(mIconCache, mFolderBackground)
        }, Consumer<Drawable> { drawable ->
            mFolderBackground = drawable
            mImageView.setImageDrawable(drawable)
        })
    }

    override fun rebindInfo(itemInfo: ItemInfo, cellLayout: ViewGroup?) {
        super.rebindInfo(itemInfo, cellLayout)
        // New info can change the item count, so the preview views are resized after the rebind.
        createOrRemoveView()
    }

    open fun resetBackAnim() {
        mPreviewContainer.visibility = View.VISIBLE
    }

    protected fun setIconNum() {
        // Example: a 3x3 grid gives 9 real large slots, 8 large slots and at most 12 items.
        mRealLargeIconNum = mIconNumX * mIconNumY
        mLargeIconNum = mRealLargeIconNum - 1
        mItemsMaxCount = mLargeIconNum + 4
    }

    protected fun setIconNumX(iconNumX: Int) {
        // Setting X alone leaves the derived counts unchanged. Call setIconNumY afterwards,
        // because only setIconNumY recomputes them.
        mIconNumX = iconNumX
    }

    protected fun setIconNumY(iconNumY :Int) {
        mIconNumY = iconNumY
        setIconNum()
    }

    override fun showPreview(show: Boolean) {
        // drawChild briefly overrides this alpha for thumbnails of open folders.
        mPreviewContainer.alpha = getFolderPreviewAlpha(show)
        mPreviewContainer.invalidate()
        mNoWordAdapter.invalidateBindElementWhenLauncherInEditMode()
    }

    open fun updateBackAnim(str: String?) {

    }

    override fun updateSizeOnIconSizeChanged() {
        super.updateSizeOnIconSizeChanged()
        // The preview container, image and cover are all laid out again so they pick up the new
        // icon size.
        mPreviewContainer.requestLayout()
        mImageView.requestLayout()
        mFolderCover.requestLayout()
    }
}
