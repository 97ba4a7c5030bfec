/*
 * Sends clicks on a folder preview icon to a ListenerInfo. When FolmeUtils.isEnable() is false it
 * uses an ordinary click listener; otherwise it detects short taps and accessibility clicks
 * itself. delegateViewClick must run first because it stores the listener and picks the mode; the
 * view then forwards its events to onViewTouchEvent and onSendAccessibilityEvent.
 */
package com.miui.home.launcher.folder

import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.miui.home.launcher.folme.FolmeUtils

class PreviewIconClickDelegate {
    private val mOnClickListener: View.OnClickListener by lazy { View.OnClickListener { view -> listenerInfo?.onViewClick(view) } }
    private var listenerInfo: ListenerInfo? = null
    private var mIsDelegateClick = false
    private var mTimeStampTouchDown = -1L
    private val mUserPressThreshold = 300L
    fun getLi(): ListenerInfo? {
        return listenerInfo
    }
    private fun preformClickInternal(clickView: FolderPreviewIconView) {
        listenerInfo?.onViewClick(clickView)
    }
    fun delegateViewClick(v: FolderPreviewIconView?, info: ListenerInfo?) {
        this.listenerInfo = info
        mIsDelegateClick = FolmeUtils.isEnable()
        // In delegated mode the view's own listener is cleared, so touch clicks reach the
        // ListenerInfo only through onViewTouchEvent.
        v?.setOnClickListener(if (mIsDelegateClick) null else mOnClickListener)
    }
    fun hasViewClickListeners(): Boolean {
        return this.listenerInfo != null
    }
    fun onSendAccessibilityEvent(eventType: Int, clickView: FolderPreviewIconView) {
        if (mIsDelegateClick && eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            preformClickInternal(clickView)
        }
    }

    fun onViewTouchEvent(event: MotionEvent, clickView: FolderPreviewIconView) {
        if (mIsDelegateClick) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    mTimeStampTouchDown = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    // A tap counts only if ACTION_UP comes within 300 ms of ACTION_DOWN: down at
                    // 1000 and up at 1250 gives 250, which fires. Without a recorded down, the -1
                    // timestamp makes the gap huge, so nothing fires.
                    if (System.currentTimeMillis() - mTimeStampTouchDown < mUserPressThreshold && hasViewClickListeners()) {
                        preformClickInternal(clickView)
                    }
                }
            }
        }
    }
}
