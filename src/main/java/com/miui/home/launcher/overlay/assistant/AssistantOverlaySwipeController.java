/*
 * Horizontal swipe controller for the assistant overlay on the first workspace screen.
 * canInterceptTouch allows a swipe only on screen 0 and only when none of a long list of launcher
 * states, feature switches or split modes blocks it. When it refuses on screen 0, it logs a
 * numbered line of flags to show which condition failed. The swipe direction follows RTL layout.
 * In overlap mode the controller keeps intercepting during a transition. On fold large screens,
 * dragging maps straight to overlay progress.
 */
package com.miui.home.launcher.overlay.assistant;

import android.util.Log;
import android.view.MotionEvent;

import com.miui.home.launcher.AbstractFloatingView;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSoscController;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.ScreenView;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.overlay.OverlaySwipeController;
import com.miui.home.launcher.touch.SwipeDetector;

public class AssistantOverlaySwipeController extends OverlaySwipeController {
    private AssistantOverlayTransitionController mTransitionController;

    public AssistantOverlaySwipeController(Launcher launcher) {
        super(launcher, SwipeDetector.HORIZONTAL);
    }

    @Override
    protected boolean canInterceptTouch(MotionEvent motionEvent) {
        boolean checkTouch = true;
        // The swipe is only possible from workspace screen 0.
        boolean canInterceptTouch = mLauncher.getWorkspace().getCurrentScreenIndex() == 0;
        // Any single true condition here blocks the swipe, including any open floating view,
        // multi-window mode, the assistant switched off or a split mode.
        boolean canInterceptTouch2 = (mLauncher.isInNormalEditing() || !canInterceptTouch || mLauncher.getDragController().isDragging() || mLauncher.isFolderShowing() || mLauncher.getDragLayer().isWidgetBeingResized() || mLauncher.isInShortcutMenuState() || mLauncher.isPreviewShowing() || mLauncher.getFeedTransController().isShow() || mLauncher.isWidgetThumbnailViewShowing() || mLauncher.isSearchEdgeShowing() || mLauncher.isSearchBarMenuShowing() || mLauncher.getDragLayer().isStatusBarFollowingTouch() || mLauncher.getAllAppsController().isShow() || mLauncher.getFeedOverlayController().isShow() || mLauncher.isInMultiWindowMode() || AbstractFloatingView.getTopOpenView(mLauncher) != null || !Utilities.isPersonalAssistantOn(Application.getInstance()) || !DeviceConfig.supportAssistant(mLauncher) || !DeviceConfig.supportAssistant() || mLauncher.isUninstallDialogShowing() || LauncherSoscController.getInstance().getSoscEvent().isSoscSplit()) ? false : true;
        // Diagnostics are logged only when the user is on screen 0 but some other condition
        // blocked the swipe.
        if (!canInterceptTouch2 && canInterceptTouch) {
            Log.w("AssistantOverlaySwipeController", " Can't scroll to -1 screen ");
            Log.w("AssistantOverlaySwipeController", " Check Launcher status ");
            // Most flags are negated, so true means that condition allows the swipe. Flag 2 is the
            // screen-0 result.
            StringBuilder append = new StringBuilder().append(" 1 ").append(!mLauncher.isInNormalEditing()).append(" 2 ").append(canInterceptTouch).append(" 3 ").append(!mLauncher.getDragController().isDragging()).append(" 4 ").append(!mLauncher.isFolderShowing()).append(" 5 ").append(!mLauncher.getDragLayer().isWidgetBeingResized()).append(" 6 ").append(!mLauncher.isInShortcutMenuState()).append(" 7 ").append(!mLauncher.isPreviewShowing()).append(" 8 ").append(!mLauncher.getFeedTransController().isShow()).append(" 9 ").append(!mLauncher.isWidgetThumbnailViewShowing()).append(" 10 ").append(!mLauncher.isSearchEdgeShowing()).append(" 11 ").append(!mLauncher.isSearchBarMenuShowing()).append(" 12 ").append(!mLauncher.getDragLayer().isStatusBarFollowingTouch()).append(" 13 ").append(!mLauncher.getAllAppsController().isShow()).append(" 14 ").append(!mLauncher.getFeedOverlayController().isShow()).append(" 15 ");
            if (AbstractFloatingView.getTopOpenView(mLauncher) != null) {
                // Flag 15 is true only when no floating view is open.
                checkTouch = false;
            }
            // Flags 16 to 18 are logged without negation, so for them true also means allowed.
            // Flag 19 reports whether the feed overlay state is active.
            Log.w("AssistantOverlaySwipeController", append.append(checkTouch).append(" 16 ").append(Utilities.isPersonalAssistantOn(Application.getInstance())).append(" 17 ").append(DeviceConfig.supportAssistant(mLauncher)).append(" 18 ").append(DeviceConfig.supportAssistant()).append(" 19 ").append(mLauncher.isInState(LauncherState.FEED_OVERLAY_STATE)).append(" 20 ").append(!mLauncher.isUninstallDialogShowing()).append(" 21 ").append(!LauncherSoscController.getInstance().getSoscEvent().isSoscSplit()).toString());
        }
        return canInterceptTouch2;
    }

    @Override
    public int getReconnectSlop() {
        // The reconnect slop is ten touch slops; for example, a touch slop of 8 gives 80.
        return ScreenView.VIEW_CONFIGURATION_TOUCH_SLOP * 10;
    }

    @Override
    protected int getSwipeDirection() {
        // Direction code is 1 for RTL layouts and 2 otherwise.
        return Utilities.isRtl(mLauncher.getResources()) ? 1 : 2;
    }

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent motionEvent) {
        boolean inOverlapMode = AssistantDeviceAdapter.inOverlapMode(mLauncher);
        if (!super.onControllerInterceptTouchEvent(motionEvent)) {
            // When super declines, overlap mode still claims the event while the transition
            // controller is scrolling or the launcher is in the assistant overlay state. Outside
            // overlap mode this returns false.
            return inOverlapMode && this.mTransitionController != null && this.mTransitionController.isScrolling() ? true : inOverlapMode && mLauncher.isInState(LauncherState.ASSISTANT_OVERLAY_STATE);
        }
        return true;
    }

    @Override
    public boolean onDrag(float displacement, float velocity) {
        // Phones, and devices not in fold large-screen mode, use the base drag handling.
        if (DeviceConfig.isPhone() || !Application.getInstance().isInFoldLargeScreen()) {
            return super.onDrag(displacement, velocity);
        }
        if (this.mLauncherOverlay != null) {
            // Progress is displacement/mWindowShift + 0.5, capped at 1 but not floored. With a
            // shift of 400, a displacement of 100 gives 0.75, 200 gives 1.0, and -400 gives -0.5.
            this.mLauncherOverlay.onScrollChange(Math.min(1.0f, (displacement / this.mWindowShift) + 0.5f), false);
        }
        // The drag counts as consumed even when no overlay is attached.
        return true;
    }

    public void setAssistantTransitionController(AssistantOverlayTransitionController transitionController) {
        // This may stay null; the scrolling check in onControllerInterceptTouchEvent then simply
        // does not apply.
        this.mTransitionController = transitionController;
    }
}
