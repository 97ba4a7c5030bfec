/*
 * Pin button shown in recents, made of an icon and a label. Before each draw it hides the label in
 * portrait recents or on a fold large screen, and shows it otherwise. setPinningEnabled changes
 * clickability, icon alpha and text color. onDarkModeChanged reloads the drawables and text color
 * so they follow the current theme. The children are bound in onFinishInflate, so both setters
 * must be called after inflation.
 */
package com.miui.home.recents.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.miui.home.R
import com.miui.home.launcher.Application
import com.miui.home.launcher.DeviceConfig
import com.miui.home.recents.util.RotationHelper

class TaskPinView : LinearLayout {
    private lateinit var mIcon: ImageView
    private lateinit var mTextView: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The !! throws if the inflated layout lacks either id.
        mIcon = findViewById<ImageView>(R.id.task_pin_icon)!!
        mTextView = findViewById<TextView>(R.id.task_pin_text)!!
    }

    override fun onDraw(canvas: Canvas) {
        // The visibility is set before drawing; a change here asks for a new layout, which takes
        // effect on a later pass.
        updateTextState()
        super.onDraw(canvas)
    }

    private val isNeedHideText: Boolean
        get() {
            // Defaults to vertical, so the label is hidden when there is no launcher or recents
            // container.
            var recentsVertical = true
            val launcher = Application.getLauncher()
            val recentsContainer = launcher?.recentsContainer
            if (recentsContainer != null && RotationHelper.isLandscapeRotation(recentsContainer.recentsRotation)) {
                recentsVertical = false
            }
            val isInFoldScreen = DeviceConfig.isInFoldLargeScreen(context)
            // For example, landscape on a phone gives false || false, so the label shows; the same
            // rotation on a fold large screen gives true, so it is hidden.
            return recentsVertical || isInFoldScreen
        }

    private fun updateTextState() {
        var needUpdateLayout = false
        val isNeedHideText = isNeedHideText
        if (isNeedHideText) {
            // Visibility is changed only when it differs, because this runs on every draw and an
            // unconditional requestLayout would redraw over and over.
            if (mTextView.visibility != GONE) {
                mTextView.visibility = GONE
                needUpdateLayout = true
            }
        } else {
            if (mTextView.visibility != VISIBLE) {
                mTextView.visibility = VISIBLE
                needUpdateLayout = true
            }
        }
        if (needUpdateLayout) {
            mTextView.requestLayout()
        }
    }

    fun onDarkModeChanged() {
        // The resources are fetched again so they resolve against the context's current
        // configuration after a theme change.
        background = ContextCompat.getDrawable(
            context,
            R.drawable.fsgesture_pin_button_background
        )
        mIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.fsgesture_pin_button
            )
        )
        val textColorResId: Int =
            if (isEnabled) R.color.fsgesture_pin_text_color else R.color.fsgesture_pin_text_color_disable
        mTextView.setTextColor(ContextCompat.getColor(context, textColorResId))
    }

    fun setPinningEnabled(pinningEnabled: Boolean) {
        isEnabled = pinningEnabled
        isClickable = isEnabled
        // Alpha 80 of 255 leaves the disabled icon at about 31% opacity.
        mIcon.imageAlpha = (if (isEnabled) 255 else 80)
        val textColorResId: Int =
            if (isEnabled) R.color.fsgesture_pin_text_color else R.color.fsgesture_pin_text_color_disable
        mTextView.setTextColor(ContextCompat.getColor(context, textColorResId))
    }
}
