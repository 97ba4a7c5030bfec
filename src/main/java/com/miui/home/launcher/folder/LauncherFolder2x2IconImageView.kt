/*
 * Pulses the background of a 2x2 folder icon while an item is dragged over it. onDragEnter keeps
 * the current drawable, switches it to its animation state and starts a chain of delayed tasks.
 * Each task runs a Folme value animation that flips between the hide and show alpha. onDragExit
 * stops the chain, animates back to the normal animation alpha, then resets the drawable. With
 * blur support the values go to the paint alpha of a FolderIcon4x4NormalBackgroundDrawable on a
 * 0–255 scale; otherwise they set the view alpha on a 0–1 scale.
 */
package com.miui.home.launcher.folder

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import com.miui.home.launcher.LauncherIconImageView
import com.miui.home.launcher.common.BlurUtilities
import miuix.animation.Folme
import miuix.animation.base.AnimConfig
import miuix.animation.listener.TransitionListener
import miuix.animation.listener.UpdateInfo
import miuix.animation.utils.EaseManager

class LauncherFolder2x2IconImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = 0
) : LauncherIconImageView(context, attrs, defStyle), IFolderContainerAnimationAble {

    private val TAG = "LauncherFolder2x2IconImageView"
    private val mAlphaAnimDelayTime = 200L
    /**
     * This counts the flips done: 0 at drag start and -1 after exit, which makes any pending task
     * skip its flip.
     */
    private var mAlphaAnimCount = 0
    // With blur support these values are applied to the background paint alpha instead of the view alpha.
    private val mAlphaAnimHideAlpha: Float =
        if (BlurUtilities.isBlurSupported()) 40.0f else 0.85f
    private val mAlphaAnimNormalAlpha: Float =
        if (BlurUtilities.isBlurSupported()) 0.0f else 0.5f
    private val mAlphaAnimShowAlpha: Float =
        if (BlurUtilities.isBlurSupported()) 25.0f else 0.7f
    private val mAlphaAnimStartDelayTime = 400L
    /**
     * Flips run while the count is 0 through 5, giving six flips: the first at 400 ms and then one
     * every 200 ms, the last at about 1400 ms.
     */
    private val mAnimMax = 5
    private val mIsDebug = true
    private var mIsDragingEnter = false
    private val mNormalAlpha: Float = if (BlurUtilities.isBlurSupported()) 0f else 1f
    private var mPreDrawable: Drawable? = null
    private val mViewEaseHideAlpha: EaseManager.EaseStyle = EaseManager.getStyle(6)
    private val mViewEaseShowAlpha: EaseManager.EaseStyle = EaseManager.getStyle(15)

    init {
        mIconSizeProvider = LauncherFolderIconSizeProvider.getInstance()
    }

    private fun animEnd() {
        // The chain is stopped before the exit animation starts; that animation uses the normal
        // alpha as its target and resets the drawable when it completes.
        mAlphaAnimCount = -1

        onDragContainerBgAnimAlpha(false, true)
    }

    private fun animStart() {
        mAlphaAnimCount = 0
        preformAnimInternal()
    }

    // Alternates between the hide and show alpha while an item is dragged over the folder.
    private fun customTask(todo: () -> Unit, delay: Long) {
        postDelayed({
            // The flag and count are checked again when the task runs, because the drag may have
            // ended during the delay.
            if (mIsDragingEnter) {
                if (mAlphaAnimCount >= 0) {
                    onDragContainerBgAnimAlpha(mAlphaAnimCount % 2 == 0)
                    mAlphaAnimCount++
                    todo.invoke()
                }
            }
        }, delay)
    }

    private fun onDragContainerBgAnimAlpha(z: Boolean, z2: Boolean = false) {
        if (mIsDebug) {
            Log.d(TAG, "onDragContainerBgAnimAlpha,mAlphaAnimCount = $mAlphaAnimCount, time = ${System.currentTimeMillis()}")
        }
        // This local shadows the field: even counts pick the hide value and odd counts the show
        // value.
        val mAlphaAnimHideAlpha: Float = if (z) this.mAlphaAnimHideAlpha else mAlphaAnimShowAlpha
        // Each run starts from the current paint alpha or view alpha, so a new animation continues
        // from where the last one stopped. The blur branch requires mPreDrawable to be a
        // FolderIcon4x4NormalBackgroundDrawable.
        Folme.useValue(TAG)
            .setTo(
                "animAlpha",
                if (BlurUtilities.isBlurSupported()) (mPreDrawable as FolderIcon4x4NormalBackgroundDrawable).paint.alpha.toFloat() else getAnimAlpha()
            )
            .to(
                "animAlpha",
                if (z2) mAlphaAnimNormalAlpha else mAlphaAnimHideAlpha,
                AnimConfig().setEase(if (z) mViewEaseHideAlpha else mViewEaseShowAlpha)
                    .addListeners(object : TransitionListener() {
                        override fun onUpdate(toTag: Any?, updateList: Collection<UpdateInfo>?) {
                            super.onUpdate(toTag, updateList)
                            // Updates that carry no animAlpha value are ignored.
                            val info = UpdateInfo.findByName(updateList, "animAlpha") ?: return
                            if (BlurUtilities.isBlurSupported()) {
                                mPreDrawable?.let { setDrawableAlpha(it, info.floatValue) }
                            } else {
                                setAnimAlpha(info.floatValue)
                            }
                        }

                        override fun onComplete(toTag: Any?) {
                            super.onComplete(toTag)
                            // Only the exit animation (z2) resets the drawable, and only once it
                            // completes.
                            if (z2) {
                                resetDrawableToNormalState()
                            }
                        }
                    })
            )
    }

    private fun preformAnimInternal() {
        customTask(
            todo = {
                if (mAlphaAnimCount <= mAnimMax && mIsDragingEnter) {
                    preformAnimInternal()
                }
            },
            delay = if (mAlphaAnimCount == 0) mAlphaAnimStartDelayTime else mAlphaAnimDelayTime
        )
    }

    private fun resetDrawableToNormalState() {
        setAnimState(false)
    }

    private fun settingDrawableToAnimState() {
        // The drawable is kept, and all later alpha animations use it even if the view's drawable
        // changes.
        mPreDrawable = drawable
        setAnimState(true)
    }

    fun getAnimAlpha(): Float {
        return alpha
    }

    override fun getHeightMeasureSpec(i: Int): Int {
        return i
    }

    override fun getWidthMeasureSpec(i: Int): Int {
        return i
    }

    fun isDraggingEnter(): Boolean {
        return mIsDragingEnter
    }

    override fun onDragEnter() {
        // The flag must be set before animStart, because every scheduled task checks it.
        mIsDragingEnter = true
        settingDrawableToAnimState()
        FolderAnimHelper.scaleIconContainerBg(this, true)
        animStart()
    }

    override fun onDragExit() {
        mIsDragingEnter = false
        FolderAnimHelper.scaleIconContainerBg(this, false)
        animEnd()
    }

    fun setAnimAlpha(f: Float) {
        alpha = f
    }

    fun setAnimState(z: Boolean) {
        // Without blur, entering the animation state sets the view alpha to 0.5 and leaving it
        // restores 1; with blur, the paint alpha becomes 0 in both cases.
        val targetAlpha = if (z) mAlphaAnimNormalAlpha else mNormalAlpha

        val mPreDrawable = this.mPreDrawable
        if (mPreDrawable is FolderIcon4x4NormalBackgroundDrawable) {
            (mPreDrawable as FolderIcon4x4NormalBackgroundDrawable).setAnimState(z)
        }
        if (BlurUtilities.isBlurSupported()) {
            if (mPreDrawable != null) {
                setDrawableAlpha(mPreDrawable, targetAlpha)
            }
        } else {
            setAnimAlpha(targetAlpha)
        }
    }

    fun setDrawableAlpha(drawable: Drawable, f: Float) {
        if (drawable is FolderIcon4x4NormalBackgroundDrawable) {
            // The float is truncated for the paint, so 40.0 becomes 40 and 25.0 becomes 25; any
            // other drawable type is left unchanged.
            drawable.getPaint().setAlpha(f.toInt())
            drawable.invalidateSelf()
        }
    }
}
