package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.RemoteException;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppTransitionManager;
import com.miui.home.launcher.anim.AnimStatus;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.launcher.anim.StatusBarIconTypeAnimHelper;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.RemoteAnimationTargetSet;
import com.miui.home.recents.views.FloatingIconView;
import com.miui.home.recents.views.RecentsContainer;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskStackView;
import com.miui.home.recents.views.TaskView;
import com.android.wm.shell.transition.IShellTransitions;

/**
 * The app transitions of a launcher that also provides recents and the full-screen gestures. The
 * launcher's wallpaper-open transition (an app's window closing to it) is registered with system
 * UI's shell transitions once onInitialize has handed them over; a focused notification opening an
 * app plays the status bar's icon animation.
 */
public class QuickstepAppTransitionManagerImpl extends LauncherAppTransitionManagerImpl {
    private static final String TAG = "QuickstepTransition";
    private static final long WALLPAPER_OPEN_DURATION = 300L;
    /** How small the launcher's content is as an app's window starts closing to it. */
    private static final float WALLPAPER_OPEN_START_SCALE = 0.92f;
    private WallpaperOpenLauncherAnimationRunner mWallpaperOpenRunner;

    public QuickstepAppTransitionManagerImpl(Launcher launcher) {
        super(launcher);
    }

    /** Registers with the shell's transitions when system UI has handed them over; else waits for the next initialize. */
    @Override
    public void registerRemoteTransitions() {
        SystemUiProxyWrapper proxy = SystemUiProxyWrapper.INSTANCE.getNoCreate();
        IShellTransitions transitions = proxy != null ? proxy.getShellTransitions() : null;
        if (transitions == null) {
            Log.d(TAG, "registerRemoteTransitions: no shell transitions yet");
            return;
        }
        if (mWallpaperOpenRunner == null) {
            mWallpaperOpenRunner = new WallpaperOpenLauncherAnimationRunner(TouchInteractionService.MAIN_THREAD_EXECUTOR.getHandler(), false);
        }
        try {
            transitions.registerRemote(mWallpaperOpenRunner);
        } catch (RemoteException e) {
            Log.w(TAG, "registerRemoteTransitions failed", e);
        }
    }

    /** The launcher goes: its runner leaves the shell's transitions, which then play no more to it. */
    @Override
    public void unregisterRemoteTransitions() {
        SystemUiProxyWrapper proxy = SystemUiProxyWrapper.INSTANCE.getNoCreate();
        IShellTransitions transitions = proxy != null ? proxy.getShellTransitions() : null;
        if (transitions == null || mWallpaperOpenRunner == null) {
            return;
        }
        try {
            transitions.unregisterRemote(mWallpaperOpenRunner);
        } catch (RemoteException e) {
            Log.w(TAG, "unregisterRemoteTransitions failed", e);
        }
    }

    /**
     * The launcher's part of an app's window closing to it: the launcher's content grows back to
     * full size as the window goes and is put back at the end (LauncherAppTransitionManagerImpl$ContentResetListener).
     * While recents shows, the overview does so, and the closing task's card turns from the
     * window's full-screen form back into a card; both are put back at the end
     * (QuickstepAppTransitionManagerImpl$TaskWindowAnimEndListener).
     */
    private Animator createWallpaperOpenAnimation(RemoteAnimationTargetCompat[] appTargets) {
        RecentsContainer container = mLauncher.getRecentsContainer();
        boolean inRecents = container != null && container.isShowing();
        View content = inRecents ? container : mLauncher.getDragLayer();
        TaskView taskView = inRecents ? findClosingTaskView(container.getRecentsView(), appTargets) : null;
        ValueAnimator anim = ValueAnimator.ofFloat(WALLPAPER_OPEN_START_SCALE, 1f);
        anim.setDuration(WALLPAPER_OPEN_DURATION);
        anim.addUpdateListener(a -> {
            content.setScaleX((float) a.getAnimatedValue());
            content.setScaleY((float) a.getAnimatedValue());
            if (taskView != null) {
                taskView.setFullscreenProgress(1f - a.getAnimatedFraction());
            }
        });
        if (taskView != null) {
            RecentsView recentsView = container.getRecentsView();
            anim.addListener(new QuickstepAppTransitionManagerImpl$TaskWindowAnimEndListener(taskView, mLauncher, true, taskView.getVisibility(),
                    false, recentsView.getVisibility(), recentsView));
        } else {
            anim.addListener(new LauncherAppTransitionManagerImpl$ContentResetListener(this, appTargets, mLauncher));
        }
        return anim;
    }

    /** The card in recents of the first closing window's task; null when none shows. */
    private static TaskView findClosingTaskView(RecentsView recentsView, RemoteAnimationTargetCompat[] appTargets) {
        TaskStackView stack = recentsView.getTaskStackView();
        for (RemoteAnimationTargetCompat target : appTargets != null ? appTargets : new RemoteAnimationTargetCompat[0]) {
            TaskView taskView = stack.getTaskViewFromStackIndex(stack.getStackIndexFromTaskId(target.taskId));
            if (target.mode == RemoteAnimationTargetCompat.MODE_CLOSING && taskView != null) {
                return taskView;
            }
        }
        return null;
    }

    /** A focused notification starts its app: the icon animation starts and system UI is told. */
    public void onFocusNotifyStartActivity() {
        StatusBarIconTypeAnimHelper.INSTANCE.updateAnimStatus(AnimStatus.ANIM_STATUS_STARTED);
        StatusBarIconTypeAnimHelper.INSTANCE.notifyAnimStartedForStatusBar();
    }

    /** System UI's launch animation is over: system UI is told the icon animation ended. */
    public void onFocusNotifyStartActivityFinish() {
        if (StatusBarIconTypeAnimHelper.INSTANCE.isAnimStatusStartedForStatusBar()) {
            StatusBarIconTypeAnimHelper.INSTANCE.notifyAnimEndForStatusBar();
        }
    }

    /**
     * An app's window opened over the launcher, which an open animation may have faded or scaled:
     * on the main thread's next turn its content is shown again at full size, for the user's way
     * back home.
     */
    @Override
    public void resetContentView() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new QuickstepAppTransitionManagerImpl$ResetContentViewRunnable(this));
    }

    public void resetDragLayerView() {
        resetView(mLauncher.getDragLayer());
    }

    /** The same for the recents overview, after an app opened from it. */
    public void resetRecentsContentView() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new QuickstepAppTransitionManagerImpl$ResetRecentsContentViewRunnable(this));
    }

    public void resetRecentsContainerView() {
        RecentsContainer container = mLauncher.getRecentsContainer();
        if (container != null) {
            resetView(container);
        }
    }

    private static void resetView(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    /**
     * One step of an app's window growing out of its icon (progress 0 to 1): the icon fades out
     * as the window covers it; applied on the main thread.
     */
    public static void openAnimUpdate(LaunchAppAndBackHomeAnimTarget target, float progress) {
        if (target != null) {
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new QuickstepAppTransitionManagerImpl$OpenAnimIconFadeRunnable(target, progress));
        }
    }

    /**
     * One frame of an app's window growing out of its icon on the launcher, as a continued
     * launch (ConnectAnimManager) drives it: the window takes rect with the spring's corner radius
     * (at most windowRadius), and its alpha when the launch is translucent; the icon fades out by
     * shadowProgress and its floating copy follows the rect, or stays at the icon's place in the
     * display's rotation (currentRotationIconLoc) while home and display disagree on rotation;
     * the launcher behind recedes a little unless the gesture ends in recents, and the home
     * window dims to dimProgress when needUpdateDim. A window in another rotation than the
     * display's (currentRotation) is left where the window manager puts it. windowCount is the
     * number of windows the launch opens: a pair (2) has no single icon to follow it. homeParams
     * and the floating icon layer (drawn once where the icon lies) take nothing per frame here.
     */
    public static void openAnimUpdate(RectF rect, View targetView, float shadowProgress, float radius, float windowAlpha,
            boolean isUseTranslucentAnim, LaunchAppAndBackHomeAnimTarget target, int currentRotation,
            ClipAnimationHelper helper, ClipAnimationHelper.TransformParams params, ClipAnimationHelper.TransformParams homeParams,
            RemoteAnimationTargetSet openingTargets, FloatingIconView floatingIconView, FloatingIconLayer floatingIconLayer,
            Rect currentRotationIconLoc, int currentDisplayRotation, int homeRotation, float windowRadius,
            boolean isIgnoreIconAnim, boolean isFromLauncher, float dimProgress, int windowCount, boolean needUpdateDim,
            boolean isShowRecents) {
        if (helper != null && params != null && openingTargets != null && currentRotation == currentDisplayRotation) {
            params.setTargetAlpha(isUseTranslucentAnim ? windowAlpha : 1f).setRect(rect).setClipProgress(0f)
                    .setRadius(windowRadius > 0f ? Math.min(radius, windowRadius) : radius)
                    .setVerticalClip(false).setClipFromLeftOrTop(false);
            helper.applyTransformThreeGesture(openingTargets, params);
        }
        if (!isIgnoreIconAnim) {
            // The icon is the target's, or the launch's start view when that is an icon itself.
            openAnimUpdate(target != null ? target : targetView instanceof LaunchAppAndBackHomeAnimTarget
                    ? (LaunchAppAndBackHomeAnimTarget) targetView : null, shadowProgress);
            if (floatingIconView != null && windowCount <= 1) {
                RectF iconRect = homeRotation == currentDisplayRotation || currentRotationIconLoc == null
                        ? new RectF(rect) : new RectF(currentRotationIconLoc);
                TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> placeFloatingIcon(floatingIconView, iconRect, shadowProgress));
            }
        }
        if (isFromLauncher && !isShowRecents) {
            Launcher launcher = Application.getLauncher();
            if (launcher != null) {
                float scale = 1f - 0.08f * Math.max(0f, Math.min(1f, shadowProgress));
                TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
                    launcher.getDragLayer().setScaleX(scale);
                    launcher.getDragLayer().setScaleY(scale);
                });
            }
        }
        if (needUpdateDim && openingTargets != null) {
            DimLayer.getInstance().dim(dimProgress, openingTargets.getHomeSurfaceControlCompat(), isFromLauncher);
        }
    }

    /** The floating icon takes rect (in its parent) and fades out as the window covers it. */
    private static void placeFloatingIcon(FloatingIconView view, RectF rect, float progress) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = Math.round(rect.width());
        lp.height = Math.round(rect.height());
        view.setLayoutParams(lp);
        view.setTranslationX(rect.left);
        view.setTranslationY(rect.top);
        view.setAlpha(Math.max(0f, Math.min(1f, 1f - progress)));
    }

    static void fadeIconByProgress(LaunchAppAndBackHomeAnimTarget target, float progress) {
        View icon = target.getIconImageView();
        if (icon != null) {
            icon.setAlpha(Math.max(0f, Math.min(1f, 1f - progress)));
        }
    }

    /**
     * An app's window shrinks into its icon on the way home (system UI draws the window): the icon
     * hides while the window covers it, and shows again when the window is down, after durationMs.
     */
    public void startClosingWindowAnimators(LaunchAppAndBackHomeAnimTarget target, long durationMs) {
        if (target == null) {
            return;
        }
        target.onEnterHomeAnimStart();
        TouchInteractionService.MAIN_THREAD_EXECUTOR.getHandler().postDelayed(
                new QuickstepAppTransitionManagerImpl$ClosingWindowEndRunnable(this, target), durationMs);
    }

    public void showIconAndFinishEnterHome(LaunchAppAndBackHomeAnimTarget target) {
        View icon = target.getIconImageView();
        if (icon != null) {
            icon.setAlpha(1f);
        }
        target.onEnterHomeAnimFinish();
    }

    /** A remote transition is over: its windows go back to the window manager. */
    static void finishAnimationResult(LauncherAnimationRunner$AnimationResult result) {
        result.finish();
    }

    /**
     * The launcher comes back over the wallpaper as an app's window closes (the window manager's
     * wallpaper-open transition, which the shell hands over once registered): the launcher's
     * content, or recents while it shows, grows back as the window goes; when that is over the
     * windows go back to the window manager. A transition with no closing window, or one where only
     * apps' windows open (an app-to-app switch, no launcher window), ends at once.
     */
    class WallpaperOpenLauncherAnimationRunner extends LauncherAnimationRunner {
        WallpaperOpenLauncherAnimationRunner(Handler handler, boolean startAtFrontOfQueue) {
            super(handler, startAtFrontOfQueue);
        }

        @Override
        public void onCreateAnimation(int transit, RemoteAnimationTargetCompat[] appTargets, RemoteAnimationTargetCompat[] wallpaperTargets,
                RemoteAnimationTargetCompat[] nonAppTargets, LauncherAnimationRunner$AnimationResult result) {
            if (new RemoteAnimationTargetSet(appTargets, RemoteAnimationTargetCompat.MODE_CLOSING).getFirstTarget() == null
                    || isAppToAppSwitch(appTargets)) {
                // No app's window closes to the launcher (an app opens, or only apps): there is nothing to play.
                result.finish();
                return;
            }
            Animator anim = createWallpaperOpenAnimation(appTargets);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(
                            new QuickstepAppTransitionManagerImpl$WallpaperOpenLauncherAnimationRunner$FinishRunnable(
                                    WallpaperOpenLauncherAnimationRunner.this, result));
                }
            });
            anim.start();
        }

        /** Apps' windows open and none is the launcher's: the closing app goes to another app, not home. */
        private boolean isAppToAppSwitch(RemoteAnimationTargetCompat[] appTargets) {
            for (RemoteAnimationTargetCompat target : appTargets) {
                if (mLauncher.getPackageName().equals(target.packageName)) {
                    return false;
                }
            }
            return new RemoteAnimationTargetSet(appTargets, RemoteAnimationTargetCompat.MODE_OPENING).getFirstTarget() != null;
        }

        void finishResultOnMainThread(LauncherAnimationRunner$AnimationResult result) {
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new QuickstepAppTransitionManagerImpl$FinishResultRunnable(result));
        }
    }
}
