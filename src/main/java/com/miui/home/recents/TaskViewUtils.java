package com.miui.home.recents;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.RemoteAnimationTargetSet;
import com.miui.home.recents.util.WindowCornerRadiusUtil;
import com.miui.home.recents.views.FloatingTaskView;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

/**
 * Helpers for the windows that grow out of recents cards (launching a task from recents) and for
 * the split screen's parts the gestures hide and show.
 */
public class TaskViewUtils {
    /** The window ends full screen (else at the floating task's place, split selection). */
    public static final int END_FULL_SCREEN = 1;
    /** The corner radius of the floating task's window while recents picks a split's second app. */
    private static final float FLOATING_TASK_RADIUS = 22f;
    private TaskViewUtils() {
    }

    /**
     * A gesture in split screen came back to the running pair: system UI shows the split's divider
     * again. Without system UI connected there is no divider to show.
     */
    public static void showDockDivider(Context context) {
        SystemUiProxyWrapper proxy = SystemUiProxyWrapper.INSTANCE.getNoCreate();
        if (proxy != null) {
            proxy.showDockDivider();
        }
    }

    /**
     * The main-thread half of a card's launch spring, made before the window starts to grow: it
     * reads where the card stands on the screen into startRect and the recents view's bounds (the
     * full-screen window) into endRect, gives the card's thumbnail the window's start corner radius
     * and, when hideTaskView, hides the card, since the window stands for it from then on. When
     * taskView is null, the card at stack index taskIndex is taken. The rects are the spring's own,
     * filled in place.
     */
    static void prepareSpringRects(TaskView taskView, float cornerRadius, boolean hideTaskView, int taskIndex,
            RecentsView recentsView, RectF startRect, RectF endRect) {
        if (taskView == null && recentsView != null) {
            taskView = recentsView.getTaskStackView().getTaskViewFromStackIndex(taskIndex);
        }
        if (recentsView != null) {
            endRect.set(globalRect(recentsView));
        }
        if (taskView == null) {
            return;
        }
        startRect.set(globalRect(taskView));
        if (taskView.getThumbnailView() != null) {
            taskView.getThumbnailView().setCornerRadius(Math.round(cornerRadius));
        }
        if (hideTaskView) {
            taskView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Where a window flying out of split selection ends: full screen (END_FULL_SCREEN), where the
     * helper aims the window, or else the floating task's place.
     */
    public static RectF getEndRectF(ClipAnimationHelper helper, int type) {
        if (type == END_FULL_SCREEN) {
            return new RectF(helper.getTargetRect());
        }
        return new RectF(FloatingTaskView.getFloatingTaskViewRectF());
    }

    /**
     * The corner radius that window ends with: the screen's corners full screen, the floating
     * task's otherwise; 0 when the set holds no window.
     */
    public static float getEndRadius(RemoteAnimationTargetSet targetSet, int type) {
        if (targetSet == null || targetSet.apps.length == 0) {
            return 0f;
        }
        return type == END_FULL_SCREEN ? WindowCornerRadiusUtil.getCornerRadius() : FLOATING_TASK_RADIUS;
    }

    /**
     * One frame of a window growing out of a recents card, when nothing else moves it: the windows
     * take rect and radius. launchPosition is the app's place in a split pair's card (0, 1), or -1
     * for a card of one app: a pair's window starts cut to its half, on the clip's axis and side,
     * and the cut closes as the window widens to where the helper aims it.
     */
    public static void updateOpenAnimRecent(ClipAnimationHelper.TransformParams params, ClipAnimationHelper helper,
            RemoteAnimationTargetSet targets, RectF rect, float radius, boolean isVerticalClip, boolean isClipFromLeftOrTop,
            int launchPosition) {
        float clip = 0f;
        RectF target = helper.getTargetRect();
        if (launchPosition >= 0 && target.width() > 0f) {
            clip = 0.5f * Math.max(0f, Math.min(1f, 1f - rect.width() / target.width()));
        }
        params.setTargetAlpha(1f).setRect(rect).setClipProgress(clip).setRadius(radius)
                .setVerticalClip(isVerticalClip).setClipFromLeftOrTop(isClipFromLeftOrTop);
        helper.applyTransformThreeGesture(targets, params);
    }

    private static RectF globalRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return new RectF(rect);
    }
}
