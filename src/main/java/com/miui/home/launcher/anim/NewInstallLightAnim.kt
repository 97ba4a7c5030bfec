/*
 * Plays a light sweep across a launcher icon by sliding a light bitmap horizontally and masking it
 * to the icon's opaque pixels. The constructor sizes the light from the view's current size and
 * the light bitmap's aspect ratio, so the view should already be laid out. start() drives
 * setLightTranslation through two ObjectAnimators, and each change invalidates the view. drawLight
 * composites the light at the current translation in an offscreen layer. When the return sweep
 * ends, the finish callback runs and the source bitmap is recycled, so it cannot be drawn
 * afterwards.
 */
package com.miui.home.launcher.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import androidx.core.view.animation.PathInterpolatorCompat
import com.miui.home.launcher.LauncherIconImageView

class NewInstallLightAnim(
    private val mSourceBitmap: Bitmap,
    private val mImageView: LauncherIconImageView
) {
    private var mAnimFinishCallback: Runnable? = null
    private var mBoundsRect = Rect()
    private var mLightBitmap: Bitmap
    private var mLightBounds = Rect()
    private var mLightHeight = 0
    private var mLightPaint: Paint
    /**
     * Starts far to the left, so drawLight shows no light before the first animator runs, for any
     * light narrower than 10000 px.
     */
    private var mLightTranslation = -10000
    private var mLightWidth = 0
    private var mSourceBounds = Rect()
    private var mSourcePaint: Paint
    private var mViewHeight: Int = 0
    private var mViewWidth: Int = 0

    init {
        mViewWidth = mImageView.width
        mViewHeight = mImageView.height
        mSourceBounds.set(0, 0, mSourceBitmap.width, mSourceBitmap.height)
        mLightBitmap = BitmapFactory.decodeResource(
            mImageView.resources,
            2131232369
        )
        mLightBounds.set(0, 0, mLightBitmap.width, mLightBitmap.height)
        mLightPaint = Paint()
        val paint = Paint()
        // Keeps the light only where the source icon is opaque
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        mSourcePaint = paint
        // Keeps the light bitmap's aspect ratio at full view height: a 100x100 view with a 40x200
        // light bitmap gives 100 * 40 / 200 = 20 px wide.
        mLightWidth =
            (mViewWidth.toFloat() * mLightBounds.width() / mLightBounds.height()).toInt()
        mLightHeight = mViewHeight
    }

    /**
     * Recycles the caller's bitmap, so it must not be drawn again after this.
     */
    private fun release() {
        mSourceBitmap.recycle()
    }

    fun drawLight(canvas: Canvas) {
        // The offscreen layer makes DST_IN mask only the light, not what is already on the canvas.
        val layerId =
            canvas.saveLayer(0.0f, 0.0f, mViewWidth.toFloat(), mViewHeight.toFloat(), mLightPaint)
        mBoundsRect.set(
            mLightTranslation,
            0,
            mLightTranslation + mLightWidth,
            mLightHeight
        )
        canvas.drawBitmap(mLightBitmap, mLightBounds, mBoundsRect, mLightPaint)
        // Reuses the rect to cover the whole view for the mask pass.
        mBoundsRect[0, 0, mViewWidth] = mViewHeight
        // Order matters: the light is the destination, so drawing the icon second with DST_IN
        // trims the light to the icon's alpha.
        canvas.drawBitmap(mSourceBitmap, mSourceBounds, mBoundsRect, mSourcePaint)
        canvas.restoreToCount(layerId)
    }

    fun setAnimFinishCallBack(finishCallback: Runnable) {
        mAnimFinishCallback = finishCallback
    }

    /**
     * Named so the "lightTranslation" property animators in start() can set it.
     */
    fun setLightTranslation(translation: Int) {
        mLightTranslation = translation
        mImageView.invalidate()
    }

    fun start() {
        val interpolator =
            PathInterpolatorCompat.create(0.24f, 0.62f, 0.35f, 0.92f)
        // First sweep runs from just off the left edge to just off the right edge, from 600 ms to
        // 1150 ms.
        val animator = ObjectAnimator.ofInt(
            this,
            "lightTranslation",
            -mLightWidth,
            mViewWidth
        )
        animator.duration = 550


        animator.startDelay = 600
        animator.interpolator = interpolator
        animator.start()

        // Waits 500 ms with the light off to the right, then sweeps back from 1650 ms to 2200 ms.
        val secondAnimator = ObjectAnimator.ofInt(
            this,
            "lightTranslation",
            mViewWidth,
            -mLightWidth
        )
        secondAnimator.duration = 550
        secondAnimator.startDelay = 1650
        secondAnimator.interpolator = interpolator

        // Only the return sweep's end triggers the callback and recycling.
        secondAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mAnimFinishCallback?.run()
                release()
            }
        })
        secondAnimator.start()
    }

}
