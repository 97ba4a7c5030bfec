/*
 * Maps launcher, recents and gesture events to haptic effects. View-bound events call
 * HapticCompat.performHapticFeedbackAsync with a MIUI constant. View-less events go through the
 * inherited performBackground, either as runnables given this instance or as method references to
 * the helper-driven methods below. mHapticHelper, built on the application context, plays extended
 * effects by numeric ID. The gesture-back pair is coordinated through a TimeOutBlocker shared by
 * ID, so whether the hand-up effect plays depends on the countdown started by the ready effect.
 */
package com.miui.home.launcher.common;

import android.view.View;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.EditStateChangeReason;
import com.miui.home.recents.util.TimeOutBlocker;

import miuix.view.HapticCompat;
import miuix.view.HapticFeedbackConstants;

public class HapticFeedbackCompatLinear extends HapticFeedbackCompat {
    /**
     * Built on the Application instance rather than a view, so effects can play from background
     * work with no view at hand.
     */
    private final miuix.util.HapticFeedbackCompat mHapticHelper = new miuix.util.HapticFeedbackCompat(Application.getInstance());
    private final boolean mSupportEffectGestureBackLinear;

    protected HapticFeedbackCompatLinear() {
        super();
        // Computed once: linear gesture-back counts as supported only if both IDs played by
        // performGestureReadyBackHaptic and performGestureBackHandUpHaptic are available.
        mSupportEffectGestureBackLinear = mHapticHelper.isSupportExtHapticFeedback(162) &&
                mHapticHelper.isSupportExtHapticFeedback(163);
    }

    public boolean isSupportEffectGestureBackLinear() {
        return mSupportEffectGestureBackLinear;
    }

    @Override
    public void performClickNavBarTypePreference(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_MESH_NORMAL);
    }

    @Override
    public void performUninstall() {
        performBackground(new UninstallRunnable(this));
    }

    @Override
    public void performSqueezePosition(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_MESH_NORMAL);
    }

    @Override
    public void performStopScreenPinning(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_MESH_NORMAL);
    }

    @Override
    public void performClearAllRecentTasks() {
        performBackground(new ClearAllRecentTasksRunnable(this));
    }

    /**
     * Like the other do* and *Haptic methods, this plays one extended effect through mHapticHelper
     * on the calling thread.
     */
    protected void doClearAllRecentTasks() {
        mHapticHelper.performExtHapticFeedback(90);
    }

    public void performEnterEditMode(View view, EditStateChangeReason changeReason) {
        performBackground(new EnterEditModeRunnable(this));
    }

    public void doEnterEditMode() {
        mHapticHelper.performExtHapticFeedback(87);
    }

    public void performReadyDrop(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_MESH_NORMAL);
    }

    @Override
    public void performEnterOrCreateFolder(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_HOLD);
    }

    public void performInjectKeyEvent(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_MESH_HEAVY);
    }

    public void performHold(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_HOLD);
    }

    public void performFastScrollSection(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_MESH_NORMAL);
    }

    public void performStartDrag(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_PICK_UP);
    }

    @Override
    public void performEnterHotSeat(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_MESH_NORMAL);
    }

    public void performEnterRecent(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_HOLD);
    }

    @Override
    public void performCheckedStateInEditMode(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_MESH_NORMAL);
    }

    /**
     * Locking plays the switch effect through the view directly; unlocking goes through
     * performBackground and the helper with the same constant.
     */
    public void performRecentViewLockChanged(View view, boolean isLocked) {
        if (isLocked) {
            HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_SWITCH);
        } else {
            performBackground(this::performRecentViewLockChangedHaptic);
        }
    }

    public void performEnough() {
        performBackground(this::performEnoughHaptic);
    }

    public void performNotEnough() {
    }

    public void performBoom() {
        performBackground(new BoomRunnable(this));
    }

    public void performHomeGestureAccessibilitySwitch(View view) {
        performBackground(new HomeGestureAccessibilitySwitchRunnable(this, view));
    }

    public void performRecentViewLockChangedHaptic() {
        mHapticHelper.performHapticFeedback(HapticFeedbackConstants.MIUI_SWITCH, 1);
    }

    public void doBoom() {
        mHapticHelper.performExtHapticFeedback(172);
    }

    public void performEnoughHaptic() {
        mHapticHelper.performExtHapticFeedback(165);
    }

    public void performGestureReadyBackHaptic() {
        mHapticHelper.performExtHapticFeedback(162);
    }

    public void performGestureBackHandUpHaptic() {
        mHapticHelper.performExtHapticFeedback(163);
    }

    public void doUninstall() {
        mHapticHelper.performExtHapticFeedback(83);
    }

    /**
     * Plays only when both utility checks on the view's context return true. The view must be
     * non-null.
     */
    public void doHomeGestureAccessibilitySwitch(View view) {
        if (Utilities.isRemoveScreenReaderVibrator(view.getContext()) &&
                Utilities.isTouchExplorationEnabled(view.getContext())) {
            mHapticHelper.performExtHapticFeedback(191);
        }
    }

    /**
     * Plays the ready effect in the background and starts a 140 ms countdown on the background
     * handler under the ID that performGestureBackHandUp checks. The two ID strings must stay
     * identical.
     */
    public void performGestureReadyBack() {
        performBackground(this::performGestureReadyBackHaptic);
        TimeOutBlocker.startCountDown(BackgroundThread.getHandler(),
                140L, "BLOCKER_ID_FOR_HAPTIC_GESTURE_BACK");
    }

    /**
     * The hand-up effect is skipped while TimeOutBlocker reports the shared ID as blocked.
     */
    public void performGestureBackHandUp() {
        if (!TimeOutBlocker.isBlocked("BLOCKER_ID_FOR_HAPTIC_GESTURE_BACK")) {
            performBackground(this::performGestureBackHandUpHaptic);
        }
    }
}
