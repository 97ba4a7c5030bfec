/*
 * Holds global state for an animation tied to the focused status bar notification.
 * onFocusedNotifUpdate stores the notification's package, icon and rect, and
 * isNeedShowStatusBarTypeAnim matches them against a closing app. The status then moves through
 * updateAnimStatus. notifyAnimStartedForStatusBar tells System UI only from STARTED, and
 * notifyAnimEndForStatusBar reports the end. waitFinishFloatingIconView keeps a floating icon and
 * posts a 2-second timeout. onFocusNotifyAnimFinish marks the animation finished, fast-finishes
 * that view on the main thread and cancels the timeout.
 */
package com.miui.home.launcher.anim

import android.graphics.Rect
import android.graphics.drawable.Icon
import android.util.Log
import com.miui.home.launcher.common.DeviceLevelUtils
import com.miui.home.launcher.util.ClosingAppInfo
import com.miui.home.recents.GestureSoscController
import com.miui.home.recents.SystemUiProxyWrapper
import com.miui.home.recents.TouchInteractionService
import com.miui.home.recents.views.FloatingIconView

object StatusBarIconTypeAnimHelper {

    private const val TAG = "StatusBarIconTypeAnimHelper"
    private var mAnimStatus = AnimStatus.ANIM_STATUS_UNDEFINED
    /**
     * Starts empty, so no animation is needed before the first update.
     */
    private var mCurrentPackage: String? = ""
    private var mFloatingIconView: FloatingIconView? = null
    /**
     * Timeout fallback; acts only while a floating icon view is still held.
     */
    private val mFinishRunnable = Runnable {
        if (mFloatingIconView != null) {
            Log.d(TAG, "FocusNotifyAnimFinish timeout")
            onFocusNotifyAnimFinish()
        }
    }

    var mIcon: Icon? = null
        private set
    /**
     * Updated in place by onFocusedNotifUpdate, so the same Rect instance stays shared with
     * readers.
     */
    val mRect: Rect = Rect()

    val isAnimFinished: Boolean
        get() = mAnimStatus == AnimStatus.ANIM_STATUS_FINISHED
    val isAnimStatusStarted: Boolean
        get() = mAnimStatus == AnimStatus.ANIM_STATUS_STARTED

    val isAnimStatusStartedForStatusBar: Boolean
        get() = mAnimStatus == AnimStatus.ANIM_STATUS_STARTED_FOR_SYSTEM_UI

    /**
     * True for every status except UNDEFINED, including FINISHED and END.
     */
    val isAnimating: Boolean
        get() = mAnimStatus != AnimStatus.ANIM_STATUS_UNDEFINED

    fun isNeedShowStatusBarTypeAnim(appInfo: ClosingAppInfo): Boolean {
        // All must hold. For example, after an update with package "a.b", an icon and a non-empty
        // rect, a closing "a.b" app returns true, provided the mode is normal and simple
        // animations are off.
        val isSupport =
            !mCurrentPackage.isNullOrEmpty() &&
                    mCurrentPackage == appInfo.componentName?.packageName &&
                    mIcon != null &&
                    !mRect.isEmpty &&
                    GestureSoscController.getInstance().isNormalMode &&
                    !DeviceLevelUtils.isUseSimpleAnim()
        Log.d(
            TAG,
            "isNeedShowStatusBarTypeAnim:$isSupport judgePackage=${appInfo.componentName?.packageName}"
        )
        return isSupport
    }

    fun notifyAnimEndForStatusBar() {
        // When no proxy is returned, nothing is sent and the status stays unchanged.
        var p = SystemUiProxyWrapper.INSTANCE.noCreate
        if (p != null) {
            Log.d(TAG, "notifyAnimEndForStatusBar")
            p.onFocusNotifyAnimEnd()
            updateAnimStatus(AnimStatus.ANIM_STATUS_END)
        }
    }

    fun notifyAnimStartedForStatusBar() {
        // Acting only from STARTED means the start is sent once, since the status then moves to
        // STARTED_FOR_SYSTEM_UI.
        if (isAnimStatusStarted) {
            var p = SystemUiProxyWrapper.INSTANCE.noCreate
            if (p != null) {
                p.onFocusNotifyAnimStart()
                updateAnimStatus(AnimStatus.ANIM_STATUS_STARTED_FOR_SYSTEM_UI)
            }
        }
    }

    fun onFocusNotifyAnimFinish() {
        // Runs once per animation: a second call sees FINISHED, and an UNDEFINED status skips it.
        if (isAnimating && !isAnimFinished) {
            updateAnimStatus(AnimStatus.ANIM_STATUS_FINISHED)
            mFloatingIconView?.let {
                // The view is finished and cleared later on the main thread, not immediately.
                TouchInteractionService.MAIN_THREAD_EXECUTOR.execute {
                    it.fastFinish()
                    mFloatingIconView = null
                }
            }
            // Removes every pending post of the timeout runnable.
            TouchInteractionService.MAIN_THREAD_EXECUTOR.handler.removeCallbacks(mFinishRunnable)
        }
    }

    fun onFocusedNotifUpdate(pkg: String?, icon: Icon?, rect: Rect?) {
        mCurrentPackage = pkg
        mIcon = icon
        // A null rect keeps the previous bounds, while the package and icon are overwritten even
        // with null.
        if (rect != null) {
            mRect.set(rect)
        }
        Log.d(TAG, "onFocusedNotifUpdate pachage:$pkg icon=$icon rect:$rect")
    }

    fun updateAnimStatus(status: AnimStatus) {
        Log.d(TAG, "updateAnimStatus ->${status.value}")
        mAnimStatus = status
    }

    fun waitFinishFloatingIconView(floatingIconView: FloatingIconView) {
        Log.d(TAG, "waitFinishFloatingIconView")
        mFloatingIconView = floatingIconView
        // If onFocusNotifyAnimFinish is not called within 2000 ms, the runnable forces it.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.handler.postDelayed(mFinishRunnable, 2000)
    }
}
