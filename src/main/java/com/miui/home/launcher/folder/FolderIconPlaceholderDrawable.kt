package com.miui.home.launcher.folder

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.miui.home.launcher.WallpaperUtils
import com.miui.home.launcher.common.Utilities

/**
 * What an empty small slot of a big folder's preview shows: a faint rounded square the size of an
 * icon's content, light on a dark wallpaper and dark on a light one (the colour is taken when the
 * drawable is made, see BaseFolderIconPreviewContainer2X2.setFolderIconPlaceholderDrawableMatchingWallpaperColor).
 */
class FolderIconPlaceholderDrawable(private val mContext: Context) : Drawable() {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mRect = RectF()

    /** The share of the slot an icon's content fills; the placeholder fills the same. */
    private var mContentRatio = 1.0f

    init {
        mPaint.color = if (WallpaperUtils.hasAppliedLightWallpaper()) 0x1F000000 else 0x33FFFFFF
        calcDrawableParams()
    }

    /** Reads again how much of a slot an icon's content fills, e.g. after the icon style changed. */
    fun calcDrawableParams() {
        val ratio = Utilities.getShortcutIconContentRation(mContext)
        mContentRatio = if (ratio > 0f) ratio else 1.0f
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val inset = b.width() * (1 - mContentRatio) / 2f
        mRect.set(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset)
        val radius = mRect.width() * CORNER_RATIO
        canvas.drawRoundRect(mRect, radius, radius, mPaint)
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        private const val CORNER_RATIO = 0.22f
    }
}
