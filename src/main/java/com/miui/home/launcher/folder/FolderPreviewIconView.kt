/*
 * An image view that shows one app icon inside a folder preview and also serves as the target for
 * the launch and return-home animations and for drag animations. When the item is a
 * ProgressShortcutInfo that has a bitmap, the view draws that bitmap with its progress itself; in
 * every other case it draws through the normal ImageView path. Touch events go to the click
 * delegate first. On press, big icons start a pre-launch, and when Folme is enabled and click
 * listeners exist, the touch delegate runs the press animation. Padding is reset from the folder
 * icon size provider on every measure pass.
 */
package com.miui.home.launcher.folder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.miui.home.launcher.DeviceConfig
import com.miui.home.launcher.LauncherAble
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget
import com.miui.home.launcher.common.IconSizeProvider
import com.miui.home.launcher.common.Utilities
import com.miui.home.launcher.folme.FolmeUtils
import com.miui.home.launcher.progress.ApplicationProgressProcessor
import com.miui.home.launcher.progress.ProgressShortcutInfo
import com.miui.home.launcher.util.PreLaunchAppUtil
import com.miui.home.launcher.util.TempLog
import com.pelmelio.mods

open class FolderPreviewIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), LauncherAble, LaunchAppAndBackHomeAnimTarget, IItemDragAnim {
    var mBuddyInfo: ShortcutInfo? = null
    protected val mClickDelegate = PreviewIconClickDelegate()

    protected var mContext = context

    protected var mIconSizeProvider: IconSizeProvider

    private var mIconViewType = 0
    protected val mPreViewTouchDelegate = PreViewTouchDelegate()

    override fun getContentDrawable(): Drawable? {
        // A new drawable is built from the constant state, so the animation gets its own instance
        // rather than this view's drawable; the bounds are copied so it keeps the same size. The
        // result is null when there is no drawable or no constant state.
        val drawable = drawable?.constantState?.newDrawable()
        if (drawable != null) {
            drawable.bounds = this.drawable.bounds
        }
        return drawable
    }

    override fun getIconImageView(): View {
        return this
    }

    override fun getIconImageViewOriginalLocation(): Rect {
        // Before layout the size is zero, so this throws IllegalStateException instead of
        // returning an empty rect.
        check(!(width == 0 || height == 0)) { "ItemIcon hasn't layout" }
        val coord = FloatArray(2)
        // The coordinates are relative to the root view, not the screen, and are truncated. For
        // example, coord (100.6, 200.2) with a 144x144 view gives Rect(100, 200, 244, 344).
        Utilities.getDescendantCoordRelativeToAncestor(this, this.rootView, coord, false, false)
        return Rect(
            coord[0].toInt(),
            coord[1].toInt(),
            (coord[0] + this.width).toInt(),
            (coord[1] + this.height).toInt()
        )
    }

    override fun getIconLocation(): Rect? {
        val icLocation = intArrayOf(0, 0)
        getLocationOnScreen(icLocation)
        // A screen position of exactly (0, 0) counts as not placed and gives null, so an icon
        // really drawn at the top-left corner also returns null.
        return if (icLocation[0] == 0 && icLocation[1] == 0) {
            null
        } else Rect(
            icLocation[0],
            icLocation[1],
            icLocation[0] + width,
            icLocation[1] + height
        )
    }

    override fun getIconRadius(): Float {
        // When the setting is 0, the default radius comes from DeviceConfig using the measured
        // height; otherwise it is derived from the width, so a width of 140 gives about 30.04.
        return when (mods.getInt("new_icon_r")) {
            0 -> DeviceConfig.getDefaultIconRadius(mContext, measuredHeight)
            else -> width / 4.66f
        }
    }

    override fun getIconTransparentEdge(): Int {
        // When the setting is not 0, only views of type 0 (BIGICONVIEW) report the padding as a
        // transparent edge; small icons report 0.
        return when (mods.getInt("new_icon")) {
            0 -> 0
            else -> if (mIconViewType == 0) DeviceConfig.getIconImageViewPadding(
                resources,
                measuredHeight
            ) else 0
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The bitmap is scaled to the view size, so a 192-pixel bitmap in a 144-pixel view is
        // drawn at 0.75. save and restore keep the scale from leaking into later drawing, and
        // returning early keeps super from drawing the drawable on top.
        if (mBuddyInfo is ProgressShortcutInfo) {
            val icon = (mBuddyInfo as ProgressShortcutInfo).iconBitmap
            if (icon != null) {
                canvas.save()
                canvas.scale(
                    width.toFloat() / icon.width,
                    height.toFloat() / icon.height
                )
                ApplicationProgressProcessor.drawProgressIcon(
                    mContext,
                    canvas,
                    icon,
                    (mBuddyInfo as ProgressShortcutInfo).mProgressPercent
                )
                canvas.restore()
                return
            }
        }
        super.onDraw(canvas)
    }

    override fun onEnterHomeAnimFinish() {
        if (iconImageView.alpha != 1.0f) {
            iconImageView.alpha = 1.0f
        }
        iconImageView.visibility = VISIBLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The padding goes back to the provider's base value on every measure.
        // setMeasuredDimension receives the raw specs, and then super.onMeasure replaces them with
        // its own result.
        setItemPadding(0)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        // The delegate sees every event, including the ACTION_DOWN that is consumed below.
        mClickDelegate.onViewTouchEvent(event, this)
        // BIGICONVIEW equals the default value of mIconViewType, so views whose type was never set
        // also pre-launch on press.
        if (action == MotionEvent.ACTION_DOWN && mIconViewType == BIGICONVIEW) {
            PreLaunchAppUtil.preLaunchProcess(mBuddyInfo)
        }
        if (FolmeUtils.isEnable() && mClickDelegate.hasViewClickListeners()) {
            if (action == MotionEvent.ACTION_DOWN) {
                mPreViewTouchDelegate.onTouchDown()
                // Returning true on down keeps the rest of the gesture coming to this view; up and
                // cancel end the press animation but still reach super.
                return true
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                mPreViewTouchDelegate.onTouchUp()
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performPreViewItemHiddenAnim() {
        val container = parent
        // The view is hidden only when its parent is a 2x2 preview container and it is not that
        // container's placeholder; in all other cases its visibility stays unchanged.
        if (container != null && container is BaseFolderIconPreviewContainer2X2 && !container.isPreviewPlaceholder(
                this
            )
        ) {
            visibility = INVISIBLE
        }
    }

    override fun performPreViewItemShowAnim() {
        visibility = VISIBLE
    }

    override fun resetImageViewVisibility() {
        visibility = VISIBLE
    }

    override fun sendAccessibilityEvent(eventType: Int) {
        super.sendAccessibilityEvent(eventType)
        mClickDelegate.onSendAccessibilityEvent(eventType, this)
    }

    // Logged with a stack trace to find out what makes preview items disappear.
    override fun setAlpha(alpha: Float) {
        TempLog.w("PreviewDisappear", "FolderPreviewIconView setAlpha: $alpha", Throwable())
        super.setAlpha(alpha)
    }

    fun setIconViewType(type: Int) {
        mIconViewType = type
    }

    fun setItemPadding(offset: Int) {
        // The offset is added to the provider's folder padding and applied on all four sides;
        // onMeasure always passes 0.
        val iconPadding = mIconSizeProvider.folderPreviewItemPadding + offset
        setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
    }

    fun setViewClickListener(listenerInfo: ListenerInfo?) {
        mClickDelegate.delegateViewClick(this, listenerInfo)
    }

    override fun setVisibility(visibility: Int) {
        TempLog.w("PreviewDisappear", "FolderPreviewIconView setVisibility: $visibility", Throwable())
        super.setVisibility(visibility)
    }

    companion object {
        /**
         * These are the values compared against mIconViewType; setIconViewType stores whatever it
         * is given without checking.
         */
        val BIGICONVIEW = 0
        val SMALLICONVIEW = 1
    }

    init {
        mIconSizeProvider = LauncherFolderIconSizeProvider.getInstance()
        // FIT_CENTER keeps the icon's aspect ratio inside the padded area.
        scaleType = ImageView.ScaleType.FIT_CENTER
        mPreViewTouchDelegate.initTouchAnim(this)
    }
}
