package com.miui.home.launcher.overlay.feed;

import android.view.MotionEvent;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.ScreenView;
import com.miui.home.launcher.overlay.OverlaySwipeController;
import com.miui.home.settings.LauncherGestureController;
import com.miui.home.launcher.touch.SwipeDetector;

/**
 * The swipe up on the home screen that brings the feed's overlay, when sliding up is set to open
 * the feed ("content_center").
 */
public class FeedOverlaySwipeController extends OverlaySwipeController {
    public FeedOverlaySwipeController(Launcher launcher) {
        super(launcher, SwipeDetector.VERTICAL);
    }

    /**
     * The launcher may slide up to the feed now: sliding up opens the feed, and the home screen
     * shows as it is (no editing, folder, drag or other state over it).
     */
    public static boolean canSlidingUp(Launcher launcher) {
        return launcher != null
                && "content_center".equals(LauncherGestureController.getSlideUpGesture(launcher))
                && launcher.isInState(LauncherState.NORMAL)
                && !launcher.isInNormalEditing()
                && !launcher.isFolderShowing()
                && !launcher.getDragController().isDragging();
    }

    @Override
    protected boolean canInterceptTouch(MotionEvent motionEvent) {
        return canSlidingUp(mLauncher);
    }

    @Override
    public int getReconnectSlop() {
        return ScreenView.VIEW_CONFIGURATION_TOUCH_SLOP * 10;
    }

    @Override
    protected int getSwipeDirection() {
        return SwipeDetector.DIRECTION_NEGATIVE;
    }
}
