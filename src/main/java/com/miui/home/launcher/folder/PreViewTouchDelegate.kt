package com.miui.home.launcher.folder

import android.view.View
import miuix.animation.Folme
import miuix.animation.IStateStyle
import miuix.animation.base.AnimConfig
import miuix.animation.property.ViewProperty

/**
 * The press feedback of a folder's preview icon: pressed, it shrinks a little; let go, it grows
 * back. A preview that takes its own taps (PreviewIconClickDelegate) gets no press feedback from
 * the view itself, so this plays it.
 */
class PreViewTouchDelegate {
    private var mTouchAnim: IStateStyle? = null
    private val mConfig = AnimConfig().setEase(-2, 0.9f, 0.2f)

    fun initTouchAnim(view: View) {
        mTouchAnim = Folme.useAt(view).state()
    }

    fun onTouchDown() {
        mTouchAnim?.to(ViewProperty.SCALE_X, PRESSED_SCALE, ViewProperty.SCALE_Y, PRESSED_SCALE, mConfig)
    }

    fun onTouchUp() {
        mTouchAnim?.to(ViewProperty.SCALE_X, 1.0f, ViewProperty.SCALE_Y, 1.0f, mConfig)
    }

    companion object {
        private const val PRESSED_SCALE = 0.9f
    }
}
