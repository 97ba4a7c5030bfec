/*
 * Keeps one process-wide set of window spring animations so that a running open or close animation
 * can be carried on toward a new target instead of restarted. Launcher code registers the running
 * recents, remote and exit animations and their surface helpers through the setters and the two
 * setControl overloads. The connect methods then retarget, copy or flip one of those animations
 * and replace its listeners. While a connected animation runs, the connect flag in
 * RemoteAnimationFinishCallbackManager is set, and each end handler clears it. Frames of the
 * copied remote animation reach onConnectAnimUpdate, which reads the break-point values recorded
 * by initDimLayerStartAlpha or actionMoveAppDrag and the first-frame rect saved at connect time.
 */
package com.miui.home.recents.anim;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.systemui.shared.recents.utilities.ConnectAnimHelper;
import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.BaseRecentsImpl;
import com.miui.home.recents.DimLayer;
import com.miui.home.recents.FloatingIconLayer;
import com.miui.home.recents.GestureStateMachine;
import com.miui.home.recents.NavStubView;
import com.miui.home.recents.QuickstepAppTransitionManagerImpl;
import com.miui.home.recents.TaskViewUtils;
import com.miui.home.recents.TouchInteractionService;
import com.miui.home.recents.breakableAnim.IconAndTaskBreakableAnimManager;
import com.miui.home.recents.util.AnimType;
import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.MultiAnimationEndDetector;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.RemoteAnimationTargetSet;
import com.miui.home.recents.util.WindowCornerRadiusUtil;
import com.miui.home.recents.views.FloatingIconView;

public class ConnectAnimManager {
    private static final String TAG = "ConnectAnimManager";
    // 接力动画开关，使用手势优先线程时关闭
    public static final boolean USE_CONNECT_ANIM = RemoteAnimationFinishCallbackManager.USE_CONNECT_ANIM
            && !TouchInteractionService.isUseGesturePriorityThread();

    /**
     * Animation registered for a recents-driven open or close. The query and connect methods use
     * it only while isRunning is true, except connectClosingAnim, which takes it whenever it is
     * non-null.
     */
    private RectFSpringAnim mRecentAnim;
    /**
     * Remote open animation that connectRemoteAnim copies when the caller passes no running
     * animation.
     */
    private RectFSpringAnim mRemoteAnim;
    /**
     * Exit animation, used by connectClosingAnim only when mRecentAnim is null, and cancelled
     * together with it by cancelClosingAnim.
     */
    private RectFSpringAnim mExitAnim;
    /**
     * mAnim是remote接续时复制出的anim
     * 需要其他类可以直接操作该anim
     */
    private RectFSpringAnim mAnim;
    private LaunchAppAndBackHomeAnimTarget mRemoteAnimTarget;
    private LaunchAppAndBackHomeAnimTarget mRecentAnimTarget;
    private ClipAnimationHelper clipAnimationHelper;
    private ClipAnimationHelper.TransformParams homeParams;
    private ClipAnimationHelper.TransformParams transformParams;
    private RemoteAnimationTargetSet openingTargets;
    private FloatingIconView mOpenFloatingIconView;
    private FloatingIconView mClosingFloatingIconView;
    private FloatingIconLayer mOpenFloatingIconLayer;
    private FloatingIconLayer mClosingFloatingIconLayer;
    private Rect currentRotationIconLoc;
    private View mTargetView;
    /**
     * Last home scale written by setCurrentHomeScale; it starts at 1, and this class only stores
     * and returns it.
     */
    private float mCurrentHomeScaleInGestureThread = 1.0f;
    /**
     * Dim alpha at the break point, the start value that onConnectAnimUpdate blends from toward
     * the nav stub's dim alpha.
     */
    private float mBreakAnimStartDimAlpha;
    /**
     * Window rect at the break point; progress from here to the target drives the dim blend. It is
     * emptied when initDimLayerStartAlpha finds no breakable animation.
     */
    private final RectF mBreakStartRectF = new RectF();
    /**
     * Calculate type of the broken animation, recorded by initDimLayerStartAlpha and only logged;
     * frame progress uses mAnim's own type instead.
     */
    private int mProgressCalculateType;

    private boolean isUseTranslucentAnim;
    private int currentRotation;
    private float radiusScale;
    private int currentDisplayRotation;
    private int homeRotation;
    private boolean isVerticalClip;
    private boolean isClipFromLeftOrTop;
    private int launchPosition;
    private boolean mIsAppPairAnim;
    private MultiAnimationEndDetector mMultiAnimationEndDetector;
    private boolean needUpdateDim;
    /**
     * True from the start of connectRemoteAnim until the copied animation ends or is cancelled.
     */
    private boolean isConnectingRemote = false;
    // 记录属性动画的第一帧的位置大小
    private final RectF mFirstStart = new RectF();
    /**
     * Whether the animation being connected came from recents; decides which surfaces
     * onConnectAnimUpdate moves and whether the open icon is released at the end.
     */
    private boolean mFromRecent;
    /**
     * When true, onConnectAnimUpdate measures dim progress from the recorded break point instead
     * of from the first frame. initDimLayerStartAlpha sets it and each connect to a new open
     * target clears it.
     */
    private boolean mInitDimLayerStartAlpha;
    private boolean isIgnoreIconAnim;

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ConnectAnimManager sInstance;

    /**
     * The end detector is created only here; resetManager nulls it, so after a reset
     * startEndDetector and cancelEndDetector find nothing to act on.
     */
    private ConnectAnimManager() {
        getFinishCallback();
        mMultiAnimationEndDetector = new MultiAnimationEndDetector();
    }

    /**
     * 将正在运行的最近任务打开动画接续到新的终点
     *
     * @param endRect app终点位置的roundedRect
     */
    private void connectRecentAnimForOpening(RectF endRect) {
        RectFSpringAnim anim = mRecentAnim;
        // Only a running open animation can be retargeted; the exception is logged just for its
        // stack trace.
        if (anim == null || !anim.isRunning() || !anim.isOpenAnim()) {
            Log.i(TAG, "connectAnim return, anim = " + anim, new Exception());
            return;
        }
        // 接续期间关闭动画的悬浮图标暂不回收
        if (mClosingFloatingIconView != null) {
            mClosingFloatingIconView.setNeedRecycle(false);
        }
        // Clears the break-point flag so later frames measure progress from the first frame until
        // initDimLayerStartAlpha records a new break point.
        setNavAnimToLauncherFalse();
        setInitDimLayerStartAlpha(false);
        // Retargets in place: new end rect, then BREAK_OPEN spring parameters, then
        // updateSpringData, which comes after both so the spring works from the new end and the
        // new type.
        anim.updateEndRectF(endRect);
        anim.setAnimParamByType(AnimType.BREAK_OPEN);
        anim.updateSpringData();
        // Origin and start rect are saved now because the end handler and the frame progress read
        // these fields, not the animation.
        mFromRecent = anim.isFromRecent();
        mFirstStart.set(anim.getStartRect());
        // Earlier listeners are dropped so that the handlers of the original animation do not also
        // run when it ends.
        anim.clearRectFSpringAnimListener();
        anim.addAnimatorListener(new RectFSpringAnim.RectFSpringAnimListener() {
            @Override
            public void onAnimationEnd(RectFSpringAnim anim) {
                Log.i(TAG, "connectRecentAnimForOpening onAnimationEnd");
                // The remote finish callback runs here only when the last type set on the
                // animation is OPEN_FROM_HOME.
                if (anim.getLastAminType() == AnimType.OPEN_FROM_HOME) {
                    getFinishCallback().executeFinishCallback();
                }
                // 连接动画结束，状态位为false
                getFinishCallback().setConnectAnimRunning(false);
                // 动画结束，悬浮窗改为可回收
                if (mClosingFloatingIconView != null) {
                    mClosingFloatingIconView.setNeedRecycle(true);
                    mClosingFloatingIconView.forceToEnd();
                }
                // 动画结束后，释放打开动画的悬浮图标
                if (!mFromRecent) {
                    if (mOpenFloatingIconLayer != null) {
                        mOpenFloatingIconLayer.release();
                        if (mRecentAnimTarget != null) {
                            mRecentAnimTarget.onLaunchAppAnimEnd();
                        }
                    } else if (mOpenFloatingIconView != null) {
                        mOpenFloatingIconView.setNeedRecycle(true);
                        mOpenFloatingIconView.recycle();
                    }
                }
            }

            @Override
            public void onAnimationCancel(RectFSpringAnim anim) {
                Log.i(TAG, "connectRecentAnimForOpening onAnimationCancel", new Exception());
            }

            @Override
            public void onAnimationStart(RectFSpringAnim anim) {
                Log.i(TAG, "connectRecentAnimForOpening onAnimationStart");
            }
        });
        // Set after the listener is attached; the end handler clears it.
        getFinishCallback().setConnectAnimRunning(true);
    }

    private RemoteAnimationFinishCallbackManager getFinishCallback() {
        return RemoteAnimationFinishCallbackManager.getInstance();
    }

    public static ConnectAnimManager getInstance() {
        // The read outside the lock keeps later calls lock-free; the second read inside it stops
        // two threads from both constructing an instance.
        if (sInstance == null) {
            synchronized (ConnectAnimManager.class) {
                if (sInstance == null) {
                    sInstance = new ConnectAnimManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Tells the nav stub it is no longer animating to the launcher; does nothing when recents or
     * its nav stub is absent.
     */
    private void setNavAnimToLauncherFalse() {
        final BaseRecentsImpl impl = Application.getInstance().getRecentsImpl();
        if (impl == null || impl.getNavStubView() == null) {
            return;
        }
        impl.getNavStubView().setIsAnimatingToLauncher(false);
    }

    public void actionMoveAppDrag(RectF endRect) {
        final RectFSpringAnim anim;
        // Retargets whichever open animation is running, recents first, and re-records the break
        // rect and dim alpha so the dim blend restarts from where the window is now.
        if (isRecentAnimRunning()) {
            anim = mRecentAnim;
        } else if (isRemoteOpenBreakAnimRunning()) {
            anim = getRemoteOpenBreakAnim();
        } else {
            anim = null;
        }
        if (anim == null) {
            return;
        }
        anim.updateEndRectF(endRect);
        mBreakStartRectF.set(anim.getCurrentRectF());
        mBreakAnimStartDimAlpha = DimLayer.getInstance().getCurrentAlpha();
    }

    public boolean canConnectClosingAnim(View closingTargetView, String targetHashCode) {
        // Refuses when connecting is switched off or a recents animation is currently being
        // requested.
        if (!USE_CONNECT_ANIM) {
            return false;
        }
        if (ConnectAnimHelper.getInstance().isRequestingRecentAnimation()) {
            return false;
        }
        // 只在目标app和closing anim的targetView一致时才可接续
        boolean isTargetValid = isRecentAnimRunning()
                && isSameIcon(closingTargetView, mRecentAnim.getFirstTargetRect());

        // Besides the position match, the string argument must equal the package name of the
        // closing floating icon view or of the closing icon layer; either one is enough.
        if (isTargetValid) {
            return (mClosingFloatingIconView != null
                            && TextUtils.equals(
                                    targetHashCode, mClosingFloatingIconView.getCurrentPackageName()))
                    || (mClosingFloatingIconLayer != null
                            && TextUtils.equals(
                                    targetHashCode, mClosingFloatingIconLayer.getPackageName()));
        }
        return false;
    }

    public boolean cancelClosingAnim() {
        // Cancels the recent and the exit animation if each is running, and reports whether at
        // least one was cancelled.
        boolean isAnyCanceled = false;
        if (isRecentAnimRunning()) {
            getRecentAnim().cancel();
            isAnyCanceled = true;
        }
        if (isExitAnimRunning()) {
            getExitAnim().cancel();
            isAnyCanceled = true;
        }
        return isAnyCanceled;
    }

    public void cancelClosingAnimByLauncherScrolling(int scrollState) {
        // Any scroll state other than 1 cancels the closing animations; state 1 leaves them
        // running.
        if (scrollState != 1) {
            cancelClosingAnim();
        }
    }

    public void cancelEndDetector() {
        if (USE_CONNECT_ANIM && mMultiAnimationEndDetector != null) {
            mMultiAnimationEndDetector.cancel();
        }
    }

    public void cancelRemoteOpenBreakAnim() {
        final RectFSpringAnim anim = getRemoteOpenBreakAnim();
        if (anim != null && anim.isRunning()) {
            anim.cancel();
        }
    }

    public void connectClosingAnim(View targetView) {
        Log.i(TAG, "connectClosingAnim");
        // Takes mRecentAnim whenever it is set, even if stopped, and falls back to the exit
        // animation only when it is null.
        RectFSpringAnim anim = mRecentAnim != null ? mRecentAnim : mExitAnim;
        if (anim == null) {
            Log.i(TAG, "connectClosingAnim fail, anim is null");
            return;
        }
        setNavAnimToLauncherFalse();
        // Flips the closing animation into an open: it becomes an OPEN_FROM_HOME animation with
        // refreshed spring data.
        anim.setCancelFinishAppToHome(true);
        anim.setIsOpenAnim(true);
        anim.setAnimParamByType(AnimType.OPEN_FROM_HOME);
        anim.updateSpringData();
        // All values are then reset toward a full-screen rect of device width by real screen
        // height with the window corner radius.
        anim.updateAllAnimValues(
                new RectF(
                        0,
                        0,
                        DeviceConfig.getDeviceWidth(),
                        DeviceConfig.getRealScreenHeight()),
                WindowCornerRadiusUtil.getCornerRadius(),
                0,
                1,
                AnimType.OPEN_FROM_HOME);
        // Replaces earlier listeners so that only the handler added below runs at the end.
        anim.clearRectFSpringAnimListener();
        final NavStubView navStubView =
                Application.getInstance().getRecentsImpl().getNavStubView();
        // The nav stub read here is the one captured and notified by the end handler.
        if (navStubView != null) {
            navStubView.setIsAnimatingToLauncher(false);
        }
        anim.addAnimatorListener(
                new RectFSpringAnim.RectFSpringAnimListener() {
                    @Override
                    public void onAnimationCancel(RectFSpringAnim anim) {}

                    @Override
                    public void onAnimationEnd(RectFSpringAnim anim) {
                        // 动画结束，悬浮窗改为可回收
                        if (mClosingFloatingIconView != null) {
                            mClosingFloatingIconView.setNeedRecycle(true);
                            mClosingFloatingIconView.forceToEnd();
                        }
                        // The closing layer is released synchronously, and in that case the recent
                        // target is told the launch animation ended.
                        if (mClosingFloatingIconLayer != null) {
                            mClosingFloatingIconLayer.releaseSync();
                            if (mRecentAnimTarget != null) {
                                mRecentAnimTarget.onLaunchAppAnimEnd();
                            }
                        }
                        // With a nav stub, finishing is left to its closing-connect end; without
                        // one, the remote finish callback runs directly.
                        if (navStubView != null) {
                            navStubView.onClosingAnimConnectEnd();
                        } else {
                            RemoteAnimationFinishCallbackManager.getInstance()
                                    .executeFinishCallback(false, null, null);
                        }
                        RemoteAnimationFinishCallbackManager.getInstance()
                                .setConnectAnimRunning(false);
                    }
                });
        // Set once the listener is attached; the end handler clears it.
        RemoteAnimationFinishCallbackManager.getInstance().setConnectAnimRunning(true);
    }

    public void connectOpeningAnim(
            RectFSpringAnim runningAnim, RectF overView, GestureStateMachine machine) {
        Log.i(TAG, "connectOpeningAnim isRecentAnimRunning = " + isRecentAnimRunning());
        // A running recent animation is retargeted in place to the overview rect and the state
        // machine gets message 11; otherwise the remote animation is copied and restarted.
        if (isRecentAnimRunning()) {
            connectRecentAnimForOpening(overView);
            if (machine != null) {
                machine.sendMessage(11);
            }
        } else {
            connectRemoteAnim(runningAnim);
        }
    }

    public void connectRemoteAnim(RectFSpringAnim runningAnim) {
        Log.i(TAG, "connectRemoteAnim");
        RectFSpringAnim anim;
        // Falls back to the registered remote animation when the caller's animation is missing or
        // stopped.
        if (runningAnim == null || !runningAnim.isRunning()) {
            Log.i(TAG, "set anim == null || !anim.isRunning()");
            anim = mRemoteAnim;
        } else {
            anim = runningAnim;
        }
        // Gives up unless the chosen animation is a running open animation.
        if (anim == null || !anim.isRunning() || !anim.isOpenAnim()) {
            Log.e(TAG, "connectAnim return, anim = " + anim + ", mAnim = " + mAnim);
            return;
        }
        // Only one copy runs at a time: a still-running mAnim blocks a second connect.
        if (mAnim != null && mAnim.isRunning()) {
            Log.e(TAG, "connectAnim return, anim = " + anim + ", mAnim = " + mAnim);
            return;
        }
        isConnectingRemote = true;
        final BaseRecentsImpl impl = Application.getInstance().getRecentsImpl();
        final NavStubView navStubView =
                impl != null && impl.getNavStubView() != null
                        ? impl.getNavStubView()
                        : null;
        // Frames start on the first-frame progress path until a break point is recorded.
        setInitDimLayerStartAlpha(false);

        // Stops the open icon from being recycled or having its shortcut icon reset while the copy
        // runs; handleNonAppToHome resets it later.
        if (mOpenFloatingIconView != null) {
            mOpenFloatingIconView.setNeedRecycle(false);
            mOpenFloatingIconView.setNeedResetShortcutIcon(false);
        }
        anim.setIsConnectRemote(true);
        // Origin and start rect are read from the source before copying, and the copy's progress
        // is measured against this start.
        mFromRecent = anim.isFromRecent();
        mFirstStart.set(anim.getStartRect());
        // The copy continues from the source's current state, and the source stays marked as
        // connected.
        mAnim = anim.copyCurrentAnimNextState();
        mAnim.addAnimatorListener(
                new RectFSpringAnim.RectFSpringAnimListener() {
                    @Override
                    public void onAnimationCancel(RectFSpringAnim anim) {
                        isConnectingRemote = false;
                        getFinishCallback().setConnectAnimRunning(false);
                    }

                    @Override
                    public void onAnimationEnd(RectFSpringAnim anim) {
                        isConnectingRemote = false;
                        if (mRemoteAnimTarget != null) {
                            mRemoteAnimTarget.onLaunchAppAnimEnd();
                        }
                        getFinishCallback().setConnectAnimRunning(false);
                    }
                });
        // Frame updates of the copy go to a listener holding this manager and the nav stub
        // resolved above.
        mAnim.addOnUpdateListener(new ConnectAnimManager$ConnectAnimUpdateListener(this, navStubView));
        getFinishCallback().setConnectAnimRunning(true);
        // The copy is registered with the breakable-animation manager, whose current animation
        // initDimLayerStartAlpha later reads as the break point, and only then started on the main
        // thread.
        IconAndTaskBreakableAnimManager.getInstance().setupAnimAndBreakLast(mAnim, null, false);
        mAnim.startInMainThread();
    }

    /**
     * One frame of the copied remote anim (mAnim): the dim blends from the break point, or the
     * progress runs from the first frame, and the window (from recents or from the launcher) and
     * the dim follow currentRect. The three floats are the frame's progress, corner radius and
     * alpha, named here as the open update reads them.
     */
    public void onConnectAnimUpdate(NavStubView navStubView, RectF currentRect, float alpha, float spacing, float openScale) {
        // 任务位置已由navStubView更新时为true
        boolean useRecent = false;
        // isFromLauncher becomes true only on the first-frame path and is passed on to both the
        // dim and the open update.
        boolean isFromLauncher = false;
        float dimProgress;
        float shadowProgress;
        // shadowProgress always runs from the first-frame rect; on the break path the dim instead
        // runs from the break rect to the target.
        if (isInitDimLayerStartAlpha()) {
            // 已记录中断起点，按中断起点计算dim进度
            RectF targetRect = mAnim.getTargetRect();
            int calculateType = mAnim.getProgressCalculateType();
            float fromBreakToEndProgress =
                    RectFSpringAnim.getRealProgress(
                            currentRect, mBreakStartRectF, targetRect, calculateType);
            shadowProgress =
                    RectFSpringAnim.getRealProgress(
                            currentRect, mFirstStart, targetRect, calculateType);
            if (navStubView != null) {
                // 融合dimLayer的透明度
                float alphaProgress = navStubView.getDimAlpha();
                // Blends linearly from the break alpha to the nav stub's alpha. Example: break
                // alpha 0.2, nav stub alpha 0.8 and progress 0.5 give 0.2 + 0.6 × 0.5 = 0.5.
                dimProgress =
                        mBreakAnimStartDimAlpha
                                + (alphaProgress - mBreakAnimStartDimAlpha)
                                        * fromBreakToEndProgress;
                // From recents the nav stub moves the task itself, so useRecent keeps the task
                // surface from being moved a second time below.
                if (mFromRecent) {
                    navStubView.updateTaskPosition(currentRect, 0, spacing, 1f);
                    navStubView.updateCurrentRect(currentRect);
                    useRecent = true;
                } else {
                    navStubView.updateCurrentRect(currentRect);
                }
            } else {
                // Without a nav stub the dim follows the first-frame progress.
                dimProgress = shadowProgress;
            }
        } else {
            // 以属性动画的第一帧为起点计算progress
            dimProgress =
                    shadowProgress =
                            RectFSpringAnim.getRealProgress(
                                    currentRect,
                                    mFirstStart,
                                    mAnim.getFirstTargetRect(),
                                    mAnim.getProgressCalculateType());
            isFromLauncher = true;
        }

        // From recents the task surface is moved through TaskViewUtils unless the nav stub already
        // did, and the home dim is applied only when the recents setControl asked for it.
        if (mFromRecent) {
            if (!useRecent && clipAnimationHelper != null && transformParams != null
                    && openingTargets != null) {
                TaskViewUtils.updateOpenAnimRecent(
                        transformParams,
                        clipAnimationHelper,
                        openingTargets,
                        currentRect,
                        spacing,
                        isVerticalClip,
                        isClipFromLeftOrTop,
                        launchPosition);
            }
            if (needUpdateDim && openingTargets != null) {
                DimLayer.getInstance()
                        .dim(
                                dimProgress,
                                openingTargets.getHomeSurfaceControlCompat(),
                                isFromLauncher);
            }
        } else {
            // The launcher path needs every helper from the launcher setControl; when one is
            // missing the frame leaves the surfaces untouched.
            if (clipAnimationHelper != null
                    && homeParams != null
                    && transformParams != null
                    && openingTargets != null) {
                QuickstepAppTransitionManagerImpl.openAnimUpdate(
                        currentRect,
                        mTargetView,
                        shadowProgress,
                        spacing,
                        openScale,
                        isUseTranslucentAnim,
                        mRemoteAnimTarget,
                        currentRotation,
                        clipAnimationHelper,
                        transformParams,
                        homeParams,
                        openingTargets,
                        mOpenFloatingIconView,
                        mOpenFloatingIconLayer,
                        currentRotationIconLoc,
                        currentDisplayRotation,
                        homeRotation,
                        radiusScale,
                        isIgnoreIconAnim,
                        isFromLauncher,
                        dimProgress,
                        1,
                        true,
                        navStubView != null && navStubView.isShowRecents());
            }
        }
    }

    public FloatingIconView getClosingFloatingIconView() {
        return mClosingFloatingIconView;
    }

    public float getCurrentHomeScale() {
        return mCurrentHomeScaleInGestureThread;
    }

    public MultiAnimationEndDetector getEndDetector() {
        return mMultiAnimationEndDetector;
    }

    public RectFSpringAnim getExitAnim() {
        return mExitAnim;
    }

    public RectFSpringAnim getRecentAnim() {
        // Returns null once the recent animation has stopped, so callers only ever get a live one.
        return isRecentAnimRunning() ? mRecentAnim : null;
    }

    public LaunchAppAndBackHomeAnimTarget getRemoteAnimTarget() {
        return mRemoteAnimTarget;
    }

    public RectFSpringAnim getRemoteOpenBreakAnim() {
        return mAnim;
    }

    public void handleNonAppToHome() {
        // 将图标交还给桌面显示
        if (mOpenFloatingIconView != null) {
            // Hands the open icon back to the launcher's shortcut, undoing the reset suppression
            // set in connectRemoteAnim.
            mOpenFloatingIconView.resetShortcutIcon();
        }
    }

    public void initDimLayerStartAlpha() {
        // Captures the current dim alpha and the breakable manager's current rect as the break
        // point; with no current animation the alpha is zeroed and the rect emptied, then the flag
        // moves frames onto the break path.
        mBreakAnimStartDimAlpha = DimLayer.getInstance().getCurrentAlpha();
        RectFSpringAnim breakAnim = (RectFSpringAnim) IconAndTaskBreakableAnimManager.getInstance().getCurrentAnim();
        if (breakAnim != null) {
            mBreakStartRectF.set(breakAnim.getCurrentRectF());
            mProgressCalculateType = breakAnim.getProgressCalculateType();
        } else {
            mBreakAnimStartDimAlpha = 0;
            mBreakStartRectF.setEmpty();
        }
        setInitDimLayerStartAlpha(true);
        Log.i(TAG, "startBreakOpenRectFAnimForDimLayer, mProgressCalculateType = " + mProgressCalculateType +
                ", mBreakAnimStartDimAlpha = " + mBreakAnimStartDimAlpha + ", mBreakStartRectF = " + mBreakStartRectF);
    }

    public boolean isAnimRunning() {
        // Reads the flag that the connect methods set and their end handlers clear.
        return getFinishCallback().isConnectAnimRunning();
    }

    public boolean isAppPairClosingAnimRunning() {
        // True only for an app-pair sequence while a recent closing or an exit animation runs.
        return (isRecentClosingAnimRunning() || isExitAnimRunning()) && mIsAppPairAnim;
    }

    public boolean isConnectingRemote() {
        return isConnectingRemote;
    }

    public boolean isExitAnimRunning() {
        return mExitAnim != null && mExitAnim.isRunning();
    }

    public boolean isInitDimLayerStartAlpha() {
        return mInitDimLayerStartAlpha;
    }

    public boolean isRecentAnimRunning() {
        return mRecentAnim != null && mRecentAnim.isRunning();
    }

    public boolean isRecentBreakOpenAnimRunning() {
        // Break-open means the last type set on the running open recent animation is BREAK_OPEN,
        // as connectRecentAnimForOpening sets it.
        return USE_CONNECT_ANIM
                && isRecentOpenAnimRunning()
                && mRecentAnim.getLastAminType() == AnimType.BREAK_OPEN;
    }

    public boolean isRecentClosingAnimRunning() {
        return USE_CONNECT_ANIM && isRecentAnimRunning() && !mRecentAnim.isOpenAnim();
    }

    public boolean isRecentOpenAnimRunning() {
        return isRecentAnimRunning() && mRecentAnim.isOpenAnim();
    }

    public boolean isRemoteOpenBreakAnimRunning() {
        return USE_CONNECT_ANIM && mAnim != null && mAnim.isRunning();
    }

    public boolean isSameIcon(View targetView, RectF iconRect) {
        // A view that is not a launch target has no icon view, so it never matches.
        final View targetIconView =
                targetView instanceof LaunchAppAndBackHomeAnimTarget
                        ? ((LaunchAppAndBackHomeAnimTarget) targetView).getIconImageView()
                        : null;
        boolean isSameIcon = false;
        if (targetIconView != null) {
            Rect targetIconRect = new Rect();
            targetIconView.getGlobalVisibleRect(targetIconRect);
            // Compares on-screen centers, and both axes must differ by under 30 pixels; for
            // example centers (100, 200) and (120, 225) differ by 20 and 25 and match.
            isSameIcon =
                    Math.abs(targetIconRect.centerX() - iconRect.centerX()) < 30
                            && Math.abs(targetIconRect.centerY() - iconRect.centerY()) < 30;
            Log.e(TAG, "click same icon = " + isSameIcon);
        }
        return isSameIcon;
    }

    public void resetManager() {
        // Drops the held animations, surface helpers and icons so the next sequence starts from
        // fresh setters; the end detector goes too.
        mRemoteAnimTarget = null;
        mRecentAnimTarget = null;
        clipAnimationHelper = null;
        homeParams = null;
        transformParams = null;
        mAnim = null;
        mRecentAnim = null;
        mRemoteAnim = null;
        mExitAnim = null;
        mOpenFloatingIconView = null;
        mClosingFloatingIconView = null;
        mOpenFloatingIconLayer = null;
        mTargetView = null;
        openingTargets = null;
        mMultiAnimationEndDetector = null;
    }

    public void setControl(
            ClipAnimationHelper.TransformParams params,
            ClipAnimationHelper helper,
            RemoteAnimationTargetSet targets,
            boolean isVerticalClip,
            boolean isClipFromLeftOrTop,
            int posInRecent,
            boolean needUpdateDim) {
        // Recents-launch controls: the surface helper, targets, clip direction and recents
        // position drive TaskViewUtils in onConnectAnimUpdate, and needUpdateDim gates the home
        // dim.
        transformParams = params;
        clipAnimationHelper = helper;
        openingTargets = targets;
        this.isVerticalClip = isVerticalClip;
        this.isClipFromLeftOrTop = isClipFromLeftOrTop;
        launchPosition = posInRecent;
        this.needUpdateDim = needUpdateDim;
    }

    public void setControl(
            boolean isUseTranslucentAnim,
            LaunchAppAndBackHomeAnimTarget remoteAnimTarget,
            View targetView,
            int currentRotation,
            ClipAnimationHelper ctrlHelper,
            ClipAnimationHelper.TransformParams transformParams,
            ClipAnimationHelper.TransformParams homeParams,
            RemoteAnimationTargetSet openingTargets,
            FloatingIconView openFloatingIconView,
            FloatingIconLayer openFloatingIconLayer,
            Rect currentRotationIconLoc,
            int currentDisplayRotation,
            int homeRotation,
            float windowRadius,
            boolean isIgnoreIconAnim) {
        // Launcher-launch controls, all passed unchanged to the open update in
        // onConnectAnimUpdate; the window radius is kept as radiusScale.
        this.isUseTranslucentAnim = isUseTranslucentAnim;
        this.mRemoteAnimTarget = remoteAnimTarget;
        this.mTargetView = targetView;
        this.currentRotation = currentRotation;
        this.clipAnimationHelper = ctrlHelper;
        this.transformParams = transformParams;
        this.homeParams = homeParams;
        this.openingTargets = openingTargets;
        this.mOpenFloatingIconLayer = openFloatingIconLayer;
        this.mOpenFloatingIconView = openFloatingIconView;
        this.currentRotationIconLoc = currentRotationIconLoc;
        this.currentDisplayRotation = currentDisplayRotation;
        this.homeRotation = homeRotation;
        this.radiusScale = windowRadius;
        this.isIgnoreIconAnim = isIgnoreIconAnim;
    }

    public void setCurrentHomeScale(float progress) {
        mCurrentHomeScaleInGestureThread = progress;
    }

    public void setExitAnim(RectFSpringAnim exitAnim) {
        mExitAnim = exitAnim;
    }

    public void setInitDimLayerStartAlpha(boolean initDimLayerStartAlpha) {
        mInitDimLayerStartAlpha = initDimLayerStartAlpha;
    }

    public void setIsAppPairAnim(boolean isAppPairAnim) {
        mIsAppPairAnim = isAppPairAnim;
    }

    public void setOpenFloatingIconLayer(FloatingIconLayer openFloatingIconLayer) {
        mOpenFloatingIconLayer = openFloatingIconLayer;
    }

    public void setRecentAnim(RectFSpringAnim recentAnim, FloatingIconView floatingIconView) {
        // Each of the three recent setters replaces mRecentAnim; they differ only in which closing
        // icon or target they record with it, and none clears the others.
        mRecentAnim = recentAnim;
        mClosingFloatingIconView = floatingIconView;
    }

    public void setRecentAnimLayerForGesture(
            RectFSpringAnim recentAnim, FloatingIconLayer floatingIconLayer) {
        mRecentAnim = recentAnim;
        mClosingFloatingIconLayer = floatingIconLayer;
    }

    public void setRecentAnimTargetForGesture(RectFSpringAnim recentAnim, LaunchAppAndBackHomeAnimTarget animTarget) {
        mRecentAnim = recentAnim;
        mRecentAnimTarget = animTarget;
    }

    public void setRemoteAnim(RectFSpringAnim remoteAnim) {
        mRemoteAnim = remoteAnim;
        Log.i(TAG, "setRemoteAnim = " + remoteAnim);
    }

    public void startEndDetector() {
        if (mMultiAnimationEndDetector != null) {
            mMultiAnimationEndDetector.startDetect();
        }
    }

    public void updateEndRectF(RectF endRectF) {
        // The recent animation takes precedence; with neither animation running, the new end rect
        // is ignored.
        if (isRecentAnimRunning()) {
            mRecentAnim.updateEndRectF(endRectF);
        } else if (isRemoteOpenBreakAnimRunning()) {
            getRemoteOpenBreakAnim().updateEndRectF(endRectF);
        }
    }
}
