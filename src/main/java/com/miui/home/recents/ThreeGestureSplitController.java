/*
 * Switches between full screen and the split select state in response to gesture actions.
 * notifyGestureChange records the action and reads the split select flag from the device config.
 * When that flag is off, it starts the recents activity with this listener;
 * onRecentsAnimationStart then springs the running window into the floating task rect and, as the
 * spring starts, asks the recents view on the main thread to enter split select. When the flag is
 * on, the first split task is relaunched with a remote animation whose runner springs the window
 * from the floating rect back to full size, resets the recents view, and finishes the animation
 * result. mGestureAction and mIsInSplitSelectState are shared state read by the position helpers.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskStack;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.android.systemui.shared.recents.system.ActivityOptionsCompat;
import com.android.systemui.shared.recents.system.RemoteAnimationAdapterCompat;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.recents.util.AnimType;
import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.ClipAnimationHelper.TransformParams;
import com.miui.home.recents.util.MultiAnimationEndDetector;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;
import com.miui.home.recents.util.RemoteAnimationTargetSet;
import com.miui.home.recents.util.WindowCornerRadiusUtil;
import com.miui.home.recents.views.FloatingTaskView;
import com.miui.home.recents.views.RecentsView;

/**
 * 控制全屏与分屏选择状态之间切换的类
 */
public class ThreeGestureSplitController implements RecentsAnimationListenerImpl.SwipeAnimationListener{
    private static final String TAG = "ThreeGestureSplitController";

    //为了启动OVERVIEW界面, 监听这个会话的状态
    RecentsAnimationListenerImpl mRecentsAnimationListenerImpl;

    private final Context mContext;

    //启动Recents 界面需要用到的Intent
    private final Intent mHomeIntent;

    //为true表示正处于分屏选择状态
    private boolean mIsInSplitSelectState = false;

    /**
     * Only the values 1 and 2 are ever compared; the initial 0 matches neither branch.
     */
    private int mGestureAction = 0;

    /**
     * Every frame is routed through applySplitSelectFrame. Both end and cancel reset the recents
     * view out of split selection, so that state is cleared however the spring stops.
     */
    private RectFSpringAnim createSplitSelectSpringAnim(
            final TransformParams params, final ClipAnimationHelper helper,
            final RemoteAnimationTargetSet set, RectF startRect, RectF endRect,
            float startRadius, float endRadius) {
        final RectFSpringAnim anim = new RectFSpringAnim(startRect, endRect, startRadius, endRadius, 1.0f, 1.0f);
        anim.setAnimParamByType(AnimType.OPEN_FROM_RECENTS);
        //动画过程中每一帧的回调
        anim.addOnUpdateListener((currentRectF, progress, cornerRadius, alpha) ->
                applySplitSelectFrame(
                params, helper, set, currentRectF, progress, cornerRadius, alpha
        ));
        //关心分屏选择动画的结束/取消
        anim.addAnimatorListener(new RectFSpringAnim.RectFSpringAnimListener() {
            @Override
            public void onAnimationCancel(RectFSpringAnim anim) {
                resetFromSplitSelectionState();
            }

            @Override
            public void onAnimationEnd(RectFSpringAnim anim) {
                resetFromSplitSelectionState();
            }
        });
        return anim;
    }


    /**
     * Work is posted to the main thread, and getSecondStagePosition is evaluated when the runnable
     * runs, so it reflects the state at that moment. The method returns with a log if the task
     * stack, the task or the recents view is missing.
     */
    final void initiateSplitSelect(int runningTaskId) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                RecentsModel model = RecentsModel.getInstance(mContext);
                TaskStack stack = model.getTaskStack();
                if (stack == null) {
                    Log.d(TAG, "initiateSplitSelect: taskStack is null, return");
                    return;
                }
                final Task task = stack.findTaskWithId(runningTaskId);
                if (task == null) {
                    Log.d(TAG, "initiateSplitSelect: task is null, return");
                    return;
                }
                final Launcher launcher = Application.getLauncher();
                RecentsView recentsView = (RecentsView) launcher.getOverviewPanel();
                if(recentsView == null){
                    Log.d(TAG, "initiateSplitSelect: recentsView is null, return");
                    return;
                }
                recentsView.initiateSplitSelect(task, getSecondStagePosition());
            }
        });
    }

    /**
     * True only outside split select with gesture action 2.
     */
    private boolean isFirstSplitLeftOrTop() {
        return !mIsInSplitSelectState && mGestureAction == 2;
    }

    /**
     * True only outside split select with gesture action 1.
     */
    private boolean isFirstSplitRightOrBottom() {
        return !mIsInSplitSelectState && mGestureAction == 1;
    }

    private boolean isLandscape() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Static per-frame step: no clip progress and no vertical clip. The window is clipped from the
     * left or top whenever the floating task view is not on the right.
     */
    static void applySplitSelectFrame(
            TransformParams params,
            ClipAnimationHelper helper,
            RemoteAnimationTargetSet set,
            RectF rect, float progress, float cornerRadius, float alpha) {
        params.setTargetAlpha(alpha).setRect(rect).setClipProgress(0f)
                .setRadius(cornerRadius).setVerticalClip(false)
                .setClipFromLeftOrTop(!FloatingTaskView.isFloatingTaskViewOnRight());
        helper.applyTransformThreeGesture(set, params);
    }

    private void resetFromSplitSelectionState() {
        final Launcher launcher = Application.getLauncher();
        if (launcher == null) {
            Log.d(TAG, "initiateSplitSelect: launcher is null, return");
            return;
        }
        RecentsView recentsView = (RecentsView) launcher.getOverviewPanel();
        if (recentsView == null) {
            Log.d(TAG, "initiateSplitSelect: recentsView is null, return");
            return;
        }
        recentsView.resetFromSplitSelectionState();
    }

    /**
     * Returns null when there is no launcher, no app target or no unfiltered app list; the caller
     * treats null by finishing the result. Source bounds come from the first app target, and the
     * target rect is set to those bounds. The spring starts at the floating task rect with radius
     * 22 and ends at the rect and radius TaskViewUtils derives for the given type.
     */
    private RectFSpringAnim getSplitSelectToFullScreenAnimator(RemoteAnimationTargetCompat[] openingTargets, int type) {
        TransformParams params = new TransformParams();
        RemoteAnimationTargetSet targetSet = new RemoteAnimationTargetSet(openingTargets, 0);
        final Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            if (targetSet.apps.length == 0) {
                return null;
            } else {
                ClipAnimationHelper helper = new ClipAnimationHelper();
                helper.prepareAnimation(true /* isOpening */);

                Rect homeStackBounds = launcher.getRootViewRect();

                RemoteAnimationTargetCompat remoteAnimationTargetCompat = targetSet.apps[0];
                helper.updateSourceStack(remoteAnimationTargetCompat);
                helper.updateSourceStackBounds(targetSet);
                helper.updateHomeStack(homeStackBounds);
                helper.updateTargetRect(helper.getSourceStackBounds());

                if(targetSet.unfilteredApps == null){
                    Log.d(TAG, "getSplitSelectWindowAnimatorNew: openingTargets.unfilteredApps == null");
                    return null;
                }

                RectFSpringAnim anim = createSplitSelectSpringAnim(
                        params, helper, targetSet, FloatingTaskView.getFloatingTaskViewRectF(),
                        TaskViewUtils.getEndRectF(helper, type),
                        22.0f,
                        TaskViewUtils.getEndRadius(targetSet, type));
                return anim;
            }
        }
        return null;
    }

    //根据手势方向决定第二个分屏的位置, 无法确定时返回-1
    private int getSecondStagePosition() {
        // Outside split select, action 2 maps to 1 and action 1 maps to 0. Any other case,
        // including every call made while mIsInSplitSelectState is true, yields -1.
        int secondStageFloatingTaskPosition = -1;
        if (isFirstSplitLeftOrTop()) {
            secondStageFloatingTaskPosition = 1;
        } else if (isFirstSplitRightOrBottom()) {
            secondStageFloatingTaskPosition = 0;
        }

        return secondStageFloatingTaskPosition;
    }

    /**
     * 从分屏选择状态返回全屏
     */
    private void splitSelectToFullScreen() {
        // Proceeds only for action 2 with the floating view on the right, or action 1 with it not
        // on the right; any other combination does nothing.
        if ((FloatingTaskView.isFloatingTaskViewOnRight() && mGestureAction == 2) ||
                (!FloatingTaskView.isFloatingTaskViewOnRight() && mGestureAction == 1)) {
            Task firstSplitScreenTask = ActivityManagerWrapper.getInstance().getFirstSplitScreenTask();
            Launcher launcher = Application.getLauncher();
            if (launcher == null) {
                Log.d(TAG, "splitSelectToFullScreen: launcher is null, return");
                return;
            }
            RecentsView recentsView = launcher.getRecentsView();
            if (recentsView == null) {
                Log.d(TAG, "splitSelectToFullScreen: recentsView is null, return");
                return;
            }
            final ActivityOptions options;
            // With no first split task there is nothing to relaunch, so the recents view is reset
            // out of split selection instead.
            if (firstSplitScreenTask == null) {
                recentsView.resetFromSplitSelectionState();
                Log.d(TAG, "splitSelectToFullScreen: firstSplitScreenTask is null, return");
                return;
            } else {
                options = getActivityLaunchOptionsFromSplitSelectToFullScreen();
            }
            // The options carry the remote animation adapter, so the system calls back into
            // composeSplitSelectToFullScreenAnimator to drive this launch.
            ActivityManagerWrapper.getInstance()
                    .startActivityFromRecentsAsync(firstSplitScreenTask.key, options, null, null, true /* finishDeferredAnimation */);
            Log.d(TAG, "splitSelectToFullScreen: split select to full screen.");
        }
    }

    /**
     * 从全屏进入分屏选择状态
     */
    private void fullScreenToSplitSelect() {
        // Passing the listener routes the recents start and cancel callbacks back to this class.
        ActivityManagerWrapper.getInstance().startRecentsActivity(mHomeIntent, null, mRecentsAnimationListenerImpl);
        Log.d(TAG, "fullScreenToSplitSelect: full screen to split select.");
    }

    /**
     * The runner is created on the main looper handler; its onCreateAnimation only forwards the
     * app targets and the result.
     */
    private ActivityOptions getActivityLaunchOptionsFromSplitSelectToFullScreen() {
        Log.e(TAG, "getActivityLaunchOptionsFromSplitSelectToFullScreen");
        RemoteAnimationAdapterCompat remoteAnimationAdapter =
                new RemoteAnimationAdapterCompat(new LauncherAnimationRunner(new Handler(Looper.getMainLooper()), true) {
            @Override
            public void onCreateAnimation(int transit,
                                          RemoteAnimationTargetCompat[] appTargets,
                                          RemoteAnimationTargetCompat[] wallpaperTargets,
                                          RemoteAnimationTargetCompat[] nonAppTargets,
                                          LauncherAnimationRunner$AnimationResult result) {
                composeSplitSelectToFullScreenAnimator(
                        appTargets, result);
            }

        }, 350, 134);
        return ActivityOptionsCompat.makeRemoteAnimation(remoteAnimationAdapter);
    }

    /**
     * 返回分屏动画启动
     */
    public void composeSplitSelectToFullScreenAnimator(
            RemoteAnimationTargetCompat[] appTargets, LauncherAnimationRunner$AnimationResult result) {
        // Each early return finishes a non-null result, so the system is not left waiting on an
        // animation that will never run.
        Launcher launcher = Application.getLauncher();
        if(launcher == null){
            if (result != null) {
                result.finish();
            }
            return;
        }
        final RectFSpringAnim anim = getSplitSelectToFullScreenAnimator(
                appTargets, 1);
        if (anim == null) {
            if (result != null) {
                result.finish();
            }
            return;
        }

        // The detector is registered as the launcher's current animation. Its end runnable
        // finishes the result once every added animation ends, and detection starts before the
        // spring is started.
        final MultiAnimationEndDetector detector = new MultiAnimationEndDetector();
        launcher.getStateManager().setCurrentAnimation(detector);
        detector.addAnimation(anim);
        detector.addEndRunnable(new ThreeGestureSplitController$FinishResultRunnable(result));
        detector.startDetect();
        anim.startInGestureThread();
    }

    /** The split animation is over: the windows go back to the window manager. */
    static void finishAnimationResult(LauncherAnimationRunner$AnimationResult result) {
        result.finish();
    }

    /**
     * 根据手势更新分屏选择状态
     */
    public void notifyGestureChange(int gestureAction) {
        // The action must be stored before updating, because the position helpers read it.
        mGestureAction = gestureAction;
        updateSplitSelectState();
    }

    private void updateSplitSelectState() {
        // The flag is re-read from DeviceConfig on every gesture rather than trusted from the
        // previous call.
        mIsInSplitSelectState = DeviceConfig.isInSplitSelectState();
        if (mIsInSplitSelectState) {
            splitSelectToFullScreen();
        } else {
            fullScreenToSplitSelect();
        }
    }

    /**
     * Resolves the home activity inside this app's own package, so mHomeIntent names that
     * component explicitly and carries NEW_TASK.
     */
    public ThreeGestureSplitController(Context context) {
        mContext = context;
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName());
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(homeIntent, 0);
        ComponentName componentName = new ComponentName(context.getPackageName(), resolveInfo.activityInfo.name);

        mHomeIntent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Registering this instance makes the listener deliver the recents animation callbacks
        // here.
        mRecentsAnimationListenerImpl = new RecentsAnimationListenerImpl();
        //注册监听器, 需要关心分屏动作
        mRecentsAnimationListenerImpl.addListener(this);
    }

    @Override
    public void onRecentsAnimationStart(final RecentsAnimationListenerImpl listener) {
        ClipAnimationHelper clipAnimationHelper = new ClipAnimationHelper();
        ClipAnimationHelper.TransformParams transformParams = new ClipAnimationHelper.TransformParams();
        // Uses the minimized home bounds when the listener has them; otherwise it falls back to a
        // full-screen rect that matches the current orientation.
        Rect homeStackBounds = listener.mInimizedHomeBounds != null ?
                listener.mInimizedHomeBounds : getFullScreenSizeHomeStackBoundByOrientation();
        // The first target's task id is used both to find the window to animate and, later, to
        // start split select for that task.
        final int taskId = listener.getTargetSet().getFirstTarget().taskId;
        RemoteAnimationTargetCompat remoteAnimationTargetCompat = listener.findRemoteAnimationTargetCompat(taskId);
        clipAnimationHelper.updateSourceStack(remoteAnimationTargetCompat);
        clipAnimationHelper.updateSourceStackBounds(listener.mRemoteAnimationTargetSet);
        clipAnimationHelper.updateHomeStack(homeStackBounds);
        clipAnimationHelper.prepareAnimation(false /* isOpening */);
        // The spring starts from sourceRect as it stands after updateTargetRect has been called
        // with it.
        Rect sourceRect = new Rect();
        clipAnimationHelper.updateTargetRect(sourceRect);

        if(mRecentsAnimationListenerImpl != null) {
            mRecentsAnimationListenerImpl.setIsStart(true);
            mRecentsAnimationListenerImpl.hideCurrentInputMethod();
        }

        //悬浮直接启动的悬浮窗的最终位置
        RectF finalRect = FloatingTaskView.updateFloatingTaskViewRectF(getSecondStagePosition());

        // The corner radius goes from the window's radius to 22, the same radius the reverse
        // animation starts from.
        int sourceRadius = WindowCornerRadiusUtil.getCornerRadius();
        float finalRadius = 22.0f;

        RectFSpringAnim anim = new RectFSpringAnim(new RectF(sourceRect), finalRect,
                sourceRadius, finalRadius, 1.0f, 0.0f);

        anim.addOnUpdateListener(new RectFSpringAnim$OnUpdateListener() {
            @Override
            public void onUpdate(RectF currentRectF, float progress, float cornerRadius, float alpha) {
                // The clip side is recomputed on every frame from isFirstSplitLeftOrTop, so it
                // follows the current state and action.
                transformParams.setTargetAlpha(alpha).setRect(currentRectF).setClipProgress(0f)
                        .setRadius(cornerRadius).setVerticalClip(false)
                        .setClipFromLeftOrTop(isFirstSplitLeftOrTop());
                clipAnimationHelper.applyTransformThreeGesture(listener.mRemoteAnimationTargetSet, transformParams);
            }
        });
        anim.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The recents controller is finished only on end; a cancel merely calls the
                // superclass.
                mRecentsAnimationListenerImpl.finishControllerDirectly(true, false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Split select is started as soon as the spring begins, so the recents view
                // prepares while the window is still moving.
                initiateSplitSelect(taskId);
            }
        });
        anim.startInGestureThread();
    }

    @Override
    public void onRecentsAnimationCanceled(boolean aborted) {
        // A cancel only logs here; no split state is reset.
        Log.d(TAG, "onRecentsAnimationCanceled");
    }

    @Override
    public void onTasksAppeared(RemoteAnimationTargetCompat[] apps) {

    }

    @Override
    public void onTaskAppeared(RemoteAnimationTargetCompat app) {

    }

    /**
     * In portrait the width is the shorter device side; in landscape it is the longer one.
     * Example: a 1080 x 2400 device gives Rect(0, 0, 1080, 2400) in portrait and Rect(0, 0, 2400,
     * 1080) in landscape.
     */
    private Rect getFullScreenSizeHomeStackBoundByOrientation(){
        int w = 0;
        int h = 0;
        if (!isLandscape()) {
            w = Math.min(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
            h = Math.max(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
        } else {
            w = Math.max(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
            h = Math.min(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
        }
        return new Rect(0, 0, w, h);
    }
}
