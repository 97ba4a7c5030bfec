/*
 * Plays the launcher's haptic events on vibrators without amplitude control. Most perform methods
 * post a job to the background thread through performBackground, where the shared mHapticHelper
 * plays an effect at LEVEL_CLICK. Screen pinning and entering the hotseat instead play
 * asynchronously on the given view. The named runnables are handed this instance, and each public
 * do method plays one mHapticHelper effect.
 */
package com.miui.home.launcher.common;

import android.view.View;

import com.miui.home.launcher.Application;

import miuix.view.HapticCompat;
import miuix.view.HapticFeedbackConstants;

/**
 * Haptic feedback for vibrators without amplitude control: most effects are played through
 * mHapticHelper on the background thread at click strength, the rest on their view.
 */
public class HapticFeedbackCompatV2 extends HapticFeedbackCompat {
    /**
     * The strength passed with every mHapticHelper effect in this class.
     */
    private static final int LEVEL_CLICK = 1;

    /**
     * Built on the application context, and one per instance; HapticFeedbackCompat's holder makes
     * a single instance for the process.
     */
    private final miuix.util.HapticFeedbackCompat mHapticHelper = new miuix.util.HapticFeedbackCompat(Application.getInstance());

    /**
     * Protected, because HapticFeedbackCompat's holder creates the instance, choosing this class
     * when the vibrator is missing or lacks amplitude control.
     */
    protected HapticFeedbackCompatV2() {
        super();
    }

    @Override
    public void performClickNavBarTypePreference(View view) {
        // The view is ignored here; the effect plays on the background thread instead.
        performBackground(new ClickNavBarTypePreferenceRunnable(this));
    }

    public void doClickNavBarTypePreference() {
        mHapticHelper.performHapticFeedback(HapticFeedbackConstants.MIUI_MESH_NORMAL, LEVEL_CLICK);
    }

    @Override
    public void performUninstall() {
        // Uninstalling plays the heavy mesh effect, the same one as clearing all recent tasks.
        performBackground(() -> mHapticHelper.performHapticFeedback(HapticFeedbackConstants.MIUI_MESH_HEAVY, LEVEL_CLICK));
    }

    @Override
    public void performSqueezePosition(View view) {
        performBackground(new SqueezePositionRunnable(this));
    }

    public void doSqueezePosition() {
        mHapticHelper.performHapticFeedback(HapticFeedbackConstants.MIUI_MESH_NORMAL, LEVEL_CLICK);
    }

    @Override
    public void performStopScreenPinning(View view) {
        // Played on the view itself through HapticCompat's async call, with no background post.
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_MESH_NORMAL);
    }

    @Override
    public void performClearAllRecentTasks() {
        performBackground(() -> mHapticHelper.performHapticFeedback(HapticFeedbackConstants.MIUI_MESH_HEAVY, LEVEL_CLICK));
    }

    @Override
    public void performEnterOrCreateFolder(View view) {
        performBackground(new EnterOrCreateFolderRunnable(this));
    }

    public void doEnterOrCreateFolder() {
        // The hold effect, which doEnterRecent shares.
        mHapticHelper.performHapticFeedback(HapticFeedbackConstants.MIUI_HOLD, LEVEL_CLICK);
    }

    @Override
    public void performEnterHotSeat(View view) {
        HapticCompat.performHapticFeedbackAsync(view, HapticFeedbackConstants.MIUI_MESH_NORMAL);
    }

    @Override
    public void performCheckedStateInEditMode(View view) {
        performBackground(new CheckedStateEditModeRunnable(this));
    }

    public void doCheckedStateInEditMode() {
        mHapticHelper.performHapticFeedback(HapticFeedbackConstants.MIUI_MESH_NORMAL, LEVEL_CLICK);
    }

    /**
     * Not part of the base type, so callers must hold a HapticFeedbackCompatV2 to use it.
     */
    public void performEnterRecent(View view) {
        performBackground(new EnterRecentRunnable(this));
    }

    public void doEnterRecent() {
        mHapticHelper.performHapticFeedback(HapticFeedbackConstants.MIUI_HOLD, LEVEL_CLICK);
    }

    public void performFastScrollSection(View view) {
        performBackground(new FastScrollSectionRunnable(this));
    }

    public void doFastScrollSection() {
        mHapticHelper.performHapticFeedback(HapticFeedbackConstants.MIUI_MESH_NORMAL, LEVEL_CLICK);
    }

    /**
     * Takes no view, since the effect plays through mHapticHelper alone.
     */
    public void performNotEnough() {
        performBackground(new NotEnoughRunnable(this));
    }

    public void doNotEnough() {
        mHapticHelper.performHapticFeedback(HapticFeedbackConstants.MIUI_MESH_HEAVY, LEVEL_CLICK);
    }
}
