package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.android.systemui.shared.recents.model.ThumbnailData;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.messages.FsGestureAnimEndEvent;
import com.miui.home.recents.messages.FsGestureEnterRecentsHoldStateEvent;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.StateBroadcastUtils;
import com.miui.home.recents.views.FloatingIconView;
import com.miui.home.recents.views.RecentsContainer;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskStackView;
import com.miui.home.recents.views.TaskView;

import java.util.List;
import java.util.function.Predicate;

/**
 * The strip along the bottom edge of the home screen that takes the navigation gestures. A swipe
 * up that is released while still moving goes home; one that slows down and is held before it is
 * released opens recents (the gesture's mode turns from HOME_MODE_GESTURE to the recents hold).
 * A swipe shorter than the recents distance, or any touch that moves down, does nothing. A swipe
 * that starts in a bottom corner calls up the assistant instead (FsGestureAssistHelper), unless
 * system UI's state turns the assistant gesture off. It shows while the full-screen gestures are
 * on (Global "force_fsg_nav_bar").
 */
public class NavStubView extends View {
    static final String TAG = "NavStubView";
    /** Upward speed, in dp per second, below which a released swipe counts as held. */
    private static final float HOLD_SPEED_DP = 300f;
    /** How far up, in dp, a swipe must go before it counts. */
    private static final float MIN_DISTANCE_DP = 48f;

    private final float mHoldSpeed;
    private final float mMinDistance;
    private VelocityTracker mVelocityTracker;
    private float mDownY;
    private ModeGesture mModeGesture = ModeGesture.IDLE;
    private final FsGestureAssistHelper mAssistHelper;
    private boolean mIsAssistantGesture;
    private final ScreenPinnedInputConsumer mScreenPinnedInputConsumer;
    private boolean mIsScreenPinnedGesture;

    public NavStubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHoldSpeed = dp(HOLD_SPEED_DP);
        mMinDistance = dp(MIN_DISTANCE_DP);
        mAssistHelper = new FsGestureAssistHelper(context);
        mScreenPinnedInputConsumer = new ScreenPinnedInputConsumer(context);
        getViewTreeObserver().addOnGlobalLayoutListener(new NavStubView$OrientationLayoutListener(this));
    }

    /** The strip comes with a launcher: it shows only as the gesture setting and the recents side say (BaseRecentsImpl). */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BaseRecentsImpl recents = Application.getInstance().getRecentsImpl();
        if (recents != null) {
            recents.updateFsgWindowState();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---- The gesture's animation state, shared with its listeners (NavStubView$*) ----

    /** The running launcher the gesture animates; taken when a gesture starts. */
    Launcher mUIController;
    boolean isHorizontalScreen;
    /** The finger is on one app of a half split pair (not the divider). */
    boolean isTouchingSingleRange;
    boolean mIsHalfScreenGestureProgress;
    boolean mShowQuickSwitch;
    boolean mIsRecentsViewLoaded;
    boolean mReLoadTaskFinished;
    boolean mIsAppToAppAnimStart;
    boolean mIsAppToAppAnimEnd;
    boolean mIsAppToAppAnimRunning;
    boolean mIsInSplitScreenMode;
    boolean mIsFromLauncher;
    boolean mResetWindowPosLayer;
    int mRunningBaseTaskId = -1;
    int mRunningTaskIndex = -1;
    /** A task a quick switch already chose, not yet in front; -1 for none. */
    int mPendingTaskId = -1;
    ActivityManager.RunningTaskInfo mRunningTaskInfo;
    /** How far up the gesture line has been pulled (0..1), for system UI to draw. */
    float mStubProgress;
    /** Where the half split divider stood (0..1 of the screen) when the gesture started. */
    float mInitSplitProgress;
    GestureSoscController mPerformSSController;
    /** Moves the recents header with the recents enter; null once the enter has finished. */
    RecentsHeaderApplier mRecentsMotionPauseSurfaceTransactionApplier;
    final FsGestureAnimEndEvent mGestureEndEvent = new FsGestureAnimEndEvent();
    /** Runs once the recents enter has finished: recents shows, the gesture is over. */
    final Runnable mEnterRecentsRunnale = () -> onRecentsEntered(false);
    final Runnable mHalfAppEnterRecentsRunnale = () -> onRecentsEntered(true);
    /** Brings the running task back after a quick switch that landed on it. */
    final Runnable mResumeLastTaskRunnable = () -> resetTouchState("resumeLastTask");
    final ViewTreeObserver.OnGlobalLayoutListener mTaskStackViewLayoutListener = new NavStubView$TaskStackViewLayoutListener(this);
    final Handler mTopWindowCropHandler = new TopWindowCropHandler(this, Looper.getMainLooper());
    private RectFSpringAnim mAppToHomeAnim;
    private FloatingIconView mFloatingIconView;
    private ValueAnimator mHomeFadeAnim;
    private boolean mIsRecentsAnimRunning;
    private boolean mIsAppToRecentsAnimEnd = true;
    private boolean mIsAnimatingToLauncher;
    private boolean mInLastStepMode;
    /** Where the window stands when an animation other than the gesture's own moved it last; empty for none. */
    private final RectF mCurrentRect = new RectF();
    private boolean mInLastStepNeedResetSoscLaunchMode;

    // ---- The split screen ("sosc") side of the gesture, shared with NavStubView$GestureThreadHalfAppToHomeListener/$FinishAndHideLeashRunnable/$LastStepFinishRunnable/$StartTopWindowListener ----

    /** The recents animation of the split screen gesture; null while none runs. */
    RecentsAnimationListenerImpl mCurrentSoscAnimTarget;
    /** The controller of that animation, handed on when a split's top window is started. */
    com.android.systemui.shared.recents.system.RecentsAnimationControllerCompat mCurrentAnimControllerStub;
    /** Starts the split's top window (NavStubView$StartTopWindowListener). */
    GestureSoscController mPerformSOSCController;
    /** The gesture ended at once, with a fling: the split's animation finishes quickly. */
    boolean mIsQuickFinish;
    /** The half app's window flying home from the gesture's side (NavStubView$GestureThreadHalfAppToHomeListener listens). */
    RectFSpringAnim mAppToHomeAnim2;
    /** The launcher's animations running along with the gesture's window. */
    AnimatorSet mCurrentAnimatorSet;
    /** The gesture started on the recents card at the top of the stack. */
    boolean mIsFromHighestRecents;
    /** Set once a floating icon layer was asked for, so one flight builds one. */
    boolean mIsFloatingIconLayerCreated;
    FloatingIconLayer mFloatingIconLayer;

    /**
     * Moves the recents header (the launcher's recents container) up by a translation and fades it,
     * in step with the window the gesture carries.
     */
    static class RecentsHeaderApplier {
        private final View mHeader;

        RecentsHeaderApplier(View header) {
            mHeader = header;
        }

        void setHeaderTranslationAndAlpha(int translationX, float translationY, float alpha) {
            mHeader.setTranslationX(translationX);
            mHeader.setTranslationY(translationY);
            mHeader.setAlpha(alpha);
        }
    }

    private RecentsContainer recentsContainer() {
        return mUIController != null ? mUIController.getRecentsContainer() : null;
    }

    private RecentsView recentsView() {
        RecentsContainer container = recentsContainer();
        return container != null ? container.getRecentsView() : null;
    }

    /** The gesture starts: the launcher, the running task and the orientation are read afresh. */
    void commonHomeTouchFromDown() {
        mUIController = Application.getLauncher();
        mIsFromLauncher = mUIController != null;
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$HomeTouchFromDownRunnable(this));
    }

    void readGestureStartState() {
        mRunningTaskInfo = RecentsModel.getInstance(getContext()).getRunningTask();
        mRunningBaseTaskId = mRunningTaskInfo != null ? mRunningTaskInfo.taskId : -1;
        mIsRecentsViewLoaded = recentsView() != null;
        mPerformSSController = GestureSoscController.getInstance();
        mPerformSOSCController = mPerformSSController;
        mIsInSplitScreenMode = mPerformSSController.isSplitMode();
        mInitSplitProgress = mPerformSSController.isHalfSplitMode() ? mPerformSSController.getSplitRadio() : 0f;
        mRunningTaskIndex = mIsRecentsViewLoaded
                ? recentsView().getTaskStackView().getStackIndexFromTaskId(mRunningBaseTaskId) : -1;
    }

    /** The layout changed: the orientation may have turned. */
    void updateIsHorizontalScreen() {
        isHorizontalScreen = getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** System UI's state changed: an assistant gesture it now turns off is dropped. */
    public void onSystemUiFlagsChanged() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$SystemUiFlagsChangedRunnable(this));
    }

    void dropDisabledAssistantGesture() {
        if (mIsAssistantGesture && FsGestureAssistHelper.isAssistantGestureDisabled(TouchInteractionService.getSystemUiStateFlags())) {
            mIsAssistantGesture = false;
        }
    }

    /** A test for touches: whether the event falls inside the view's bounds on the screen. */
    static Predicate<MotionEvent> isTouchInside(View view) {
        return new NavStubView$TouchInsidePredicate(view);
    }

    static boolean isEventInsideView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() >= location[0] && event.getRawX() < location[0] + view.getWidth()
                && event.getRawY() >= location[1] && event.getRawY() < location[1] + view.getHeight();
    }

    /** The swipe stopped and holds: recents is about to open, its listeners hear so. */
    void enterHomeHoldState() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$EnterHomeHoldStateRunnable(this));
    }

    void postEnterRecentsHoldStateEvent() {
        AsyncTaskExecutorHelper.getEventBus().post(new FsGestureEnterRecentsHoldStateEvent());
    }

    // ---- The launcher's own view while the gesture carries a window ----

    private View launcherView() {
        return mUIController != null ? mUIController.getDragLayer() : null;
    }

    /** An app's window is touched: the launcher under it starts hidden and a little small. */
    void initLauncherViewStateForAppTouch() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$InitLauncherViewForAppTouchRunnable(this));
    }

    void hideLauncherViewForAppTouch() {
        setLauncherViewState(0f, 0.9f);
    }

    /** Sets the launcher's view (when there is one) to the alpha and the scale on both axes. */
    private void setLauncherViewState(float alpha, float scale) {
        View view = launcherView();
        if (view != null) {
            view.setAlpha(alpha);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    void resetLauncherView() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$ResetLauncherViewRunnable(this));
    }

    void resetLauncherViewNow() {
        if (mHomeFadeAnim != null) {
            mHomeFadeAnim.cancel();
        }
        setLauncherViewState(1f, 1f);
    }

    /** The launcher fades out from startAlpha while it scales from startScale to endScale. */
    void startHomeFadeOutAnim(float startAlpha, float startScale, float endScale) {
        if (mHomeFadeAnim != null) {
            mHomeFadeAnim.cancel();
        }
        mHomeFadeAnim = ValueAnimator.ofFloat(0f, 1f);
        mHomeFadeAnim.addUpdateListener(new NavStubView$HomeFadeOutUpdateListener(this, startAlpha, startScale, endScale));
        mHomeFadeAnim.start();
    }

    void onHomeFadeOutUpdate(float startAlpha, float startScale, float endScale, ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        setLauncherViewState(startAlpha * (1f - fraction), startScale + (endScale - startScale) * fraction);
    }

    /** The launcher comes back in, from wherever its alpha and scale stand, to full. */
    void startHomeFadeInAnim() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$HomeFadeInRunnable(this));
    }

    void animateHomeFadeIn() {
        if (mHomeFadeAnim != null) {
            mHomeFadeAnim.cancel();
        }
        View view = launcherView();
        if (view != null) {
            view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }

    // ---- App to home ----

    /** Where the target's icon is on the screen; the whole launcher when there is none. */
    private RectF iconRect(LaunchAppAndBackHomeAnimTarget target) {
        if (target != null) {
            return new RectF(target.getIconImageViewOriginalLocation());
        }
        View view = launcherView();
        return view != null ? new RectF(0, 0, view.getWidth(), view.getHeight()) : new RectF();
    }

    private RectF windowRect() {
        View view = launcherView();
        return view != null ? new RectF(0, 0, view.getWidth(), view.getHeight()) : new RectF();
    }

    /**
     * The app's window shrinks into its icon (or the screen's middle when it has none); a floating
     * copy of the icon stands for the window over the launcher while it flies.
     */
    void startAppToHomeAnim(float startRadius, int homeRotation, LaunchAppAndBackHomeAnimTarget target, float startAlpha, int displayRotation) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$StartAppToHomeAnimRunnable(this, startRadius, homeRotation, target, startAlpha, displayRotation));
    }

    void startAppToHomeAnimOnMainThread(float startRadius, int homeRotation, LaunchAppAndBackHomeAnimTarget target, float startAlpha, int displayRotation) {
        mFloatingIconView = addFloatingIcon(target);
        float endRadius = target != null ? target.getIconRadius() : startRadius;
        // A window another animation has moved (a launch continued by the gesture) starts where it stands.
        RectF start = mCurrentRect.isEmpty() ? windowRect() : new RectF(mCurrentRect);
        mAppToHomeAnim = new RectFSpringAnim(start, iconRect(target), startRadius, endRadius, startAlpha, 1f);
        mAppToHomeAnim.addOnUpdateListener(new NavStubView$AppToHomeUpdateListener(this, homeRotation, displayRotation));
        mAppToHomeAnim.addAnimatorListener(new NavStubView$AppToHomeListener(this, target, mFloatingIconView));
        mAppToHomeAnim.start();
    }

    /** One frame: the floating icon takes the rect, unless home and display disagree on rotation. */
    void onAppToHomeAnimUpdate(int homeRotation, int displayRotation, RectF rect, float progress, float radius, float alpha) {
        if (homeRotation == displayRotation) {
            placeFloatingIcon(mFloatingIconView, rect, alpha);
        }
    }

    /** As startAppToHomeAnim, started from the gesture's side with the gesture thread's listener. */
    void startAppToHomeInGestureThread(LaunchAppAndBackHomeAnimTarget target) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$StartAppToHomeInGestureThreadRunnable(this, target));
    }

    void startAppToHomeAnimFromGesture(LaunchAppAndBackHomeAnimTarget target) {
        mAppToHomeAnim = new RectFSpringAnim(windowRect(), iconRect(target), 0f,
                target != null ? target.getIconRadius() : 0f, 1f, 1f);
        mAppToHomeAnim.addAnimatorListener(new NavStubView$GestureThreadAppToHomeListener(this, target));
        mAppToHomeAnim.startInGestureThread();
    }

    /** A half split app's window goes home: as startAppToHomeAnim, with the half app's listener. */
    void startHalfAppToHomeAnim(float startRadius, int homeRotation, LaunchAppAndBackHomeAnimTarget target, float startAlpha, int displayRotation) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$BeginHalfAppToHomeRunnable(this, startRadius, homeRotation, target, startAlpha, displayRotation));
    }

    void beginHalfAppToHome(float startRadius, int homeRotation, LaunchAppAndBackHomeAnimTarget target, float startAlpha, int displayRotation) {
        mIsHalfScreenGestureProgress = true;
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$StartHalfAppToHomeAnimRunnable(this, target, startAlpha, homeRotation, displayRotation));
    }

    void startHalfAppToHomeAnimOnMainThread(LaunchAppAndBackHomeAnimTarget target, float startAlpha, int homeRotation, int displayRotation) {
        mFloatingIconView = addFloatingIcon(target);
        RectF start = halfWindowRect();
        mAppToHomeAnim = new RectFSpringAnim(start, iconRect(target), 0f,
                target != null ? target.getIconRadius() : 0f, startAlpha, 1f);
        mAppToHomeAnim.addOnUpdateListener(new NavStubView$HalfAppToHomeUpdateListener(this, target, mFloatingIconView,
                homeRotation, displayRotation, isVerticalSplit(), mInitSplitProgress));
        mAppToHomeAnim.addAnimatorListener(new NavStubView$HalfAppToHomeListener(this, target, mFloatingIconView));
        mAppToHomeAnim.start();
    }

    /**
     * One frame of a half app going home: the floating view takes the rect, clipped on the split's
     * axis to what is left of the half (the split share grows from initSplitProgress to 1).
     */
    void onHalfAppToHomeAnimUpdate(LaunchAppAndBackHomeAnimTarget target, View targetView, int homeRotation,
            int displayRotation, boolean isVerticalClip, float initSplitProgress, RectF rect, float progress, float radius, float alpha) {
        if (homeRotation != displayRotation || !(targetView instanceof FloatingIconView)) {
            return;
        }
        RectF clipped = new RectF(rect);
        float share = initSplitProgress + (1f - initSplitProgress) * progress;
        if (isVerticalClip) {
            clipped.bottom = clipped.top + clipped.height() * share;
        } else {
            clipped.right = clipped.left + clipped.width() * share;
        }
        placeFloatingIcon((FloatingIconView) targetView, clipped, alpha);
    }

    /**
     * The half app's icon flight starts from startRect (turned to the display's rotation): an
     * animation of the launcher still running for the gesture stops, the floating icon takes the
     * rect clipped to the half the app had, and unless the gesture started on the launcher itself
     * the launcher comes back in. Gesture from the top card of recents: that card shows again.
     */
    void startHalfAppToHomeIconAnim(RectF startRect, float initSplitProgress, ActivityManager.RunningTaskInfo runningTaskInfo,
            AnimatorSet currentAnimatorSet, boolean isFromHighestRecents, boolean isFromLauncher, boolean isVerticalClip, int runningBaseTaskId) {
        Log.d(TAG, "startHalfAppToHomeIconAnim task=" + runningBaseTaskId + " info=" + runningTaskInfo + " fromLauncher=" + isFromLauncher);
        if (currentAnimatorSet != null && currentAnimatorSet.isRunning()) {
            currentAnimatorSet.cancel();
        }
        if (mFloatingIconView != null) {
            onHalfAppToHomeAnimUpdate(null, mFloatingIconView, 0, 0, isVerticalClip,
                    initSplitProgress, startRect, 0f, 0f, 1f);
        }
        if (!isFromLauncher) {
            startHomeFadeInAnim();
        }
        if (isFromHighestRecents) {
            RecentsView recentsView = recentsView();
            if (recentsView != null) {
                recentsView.setRunningTaskHidden(runningBaseTaskId, false);
            }
        }
    }

    private boolean isVerticalSplit() {
        return !isHorizontalScreen;
    }

    /** The half of the screen the running half app takes: the first half by the split's share. */
    private RectF halfWindowRect() {
        RectF rect = windowRect();
        float share = mInitSplitProgress > 0f ? mInitSplitProgress : 0.5f;
        if (isVerticalSplit()) {
            rect.bottom = rect.top + rect.height() * share;
        } else {
            rect.right = rect.left + rect.width() * share;
        }
        return rect;
    }

    private FloatingIconView addFloatingIcon(LaunchAppAndBackHomeAnimTarget target) {
        View launcherView = launcherView();
        if (!(launcherView instanceof ViewGroup)) {
            return null;
        }
        FloatingIconView view = new FloatingIconView(getContext());
        if (target != null) {
            view.setImageDrawable(target.getContentDrawable());
        }
        view.setIconTarget(target);
        ((ViewGroup) launcherView).addView(view, new ViewGroup.LayoutParams(0, 0));
        return view;
    }

    private static void placeFloatingIcon(FloatingIconView view, RectF rect, float alpha) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = Math.round(rect.width());
        lp.height = Math.round(rect.height());
        view.setLayoutParams(lp);
        view.setTranslationX(rect.left);
        view.setTranslationY(rect.top);
        view.setAlpha(alpha);
    }

    boolean isFocusCurrentIconShow() {
        return mFloatingIconView != null && mFloatingIconView.getParent() != null;
    }

    public void setIsAnimatingToLauncher(boolean animating) {
        mIsAnimatingToLauncher = animating;
    }

    /** The window reached its icon: the floating icon goes, the launcher is home. */
    void finishAppToHome() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$FinishAppToHomeRunnable(this));
    }

    void finishFloatingIconAndAppToHome() {
        if (mFloatingIconView != null) {
            mFloatingIconView.fastFinish();
            mFloatingIconView = null;
        }
        commonFinishAppToHome();
    }

    void commonFinishAppToHome() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$CommonFinishAppToHomeRunnable(this));
    }

    void commonFinishAppToHomeOnMainThread() {
        setIsAnimatingToLauncher(false);
        mAppToHomeAnim = null;
        resetLauncherViewNow();
        StateBroadcastUtils.sendStateBroadcast(getContext(), "toHome", "gesture");
        resetTouchState("finishAppToHome");
    }

    void finishHalfAppToHome(boolean toHome) {
        mIsHalfScreenGestureProgress = false;
        GestureSoscController.getInstance().onGestureEnd(1, false);
        if (toHome) {
            finishAppToHome();
        } else {
            resetTouchState("finishHalfAppToHome");
        }
    }

    /** Ends the gesture's window animation: home (finishAppToHome) or back to the app. */
    void finish(boolean toHome, Runnable then) {
        if (toHome) {
            finishAppToHome();
        } else {
            resetTouchState("finish");
        }
        if (then != null) {
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(then);
        }
    }

    /** Another icon reappears where the window landed: its image shows fully again. */
    void resetShortcutIconAlpha(LaunchAppAndBackHomeAnimTarget target) {
        if (target != null) {
            target.getIconImageView().setAlpha(1f);
            target.getIconImageView().setVisibility(View.VISIBLE);
        }
    }

    // ---- App to recents ----

    void setIsRecentsAnimRunning(boolean running) {
        mIsRecentsAnimRunning = running;
    }

    void setIsAppToRecentsAnimEnd(boolean end) {
        mIsAppToRecentsAnimEnd = end;
    }

    /** The header follows the recents enter from here on. */
    void startRecentsHeaderFollow() {
        RecentsContainer container = recentsContainer();
        mRecentsMotionPauseSurfaceTransactionApplier = container != null ? new RecentsHeaderApplier(container) : null;
    }

    void onEnterRecentsAnimEnd() {
        mIsAppToRecentsAnimEnd = true;
        mModeGesture = ModeGesture.IDLE;
    }

    void onHalfEnterRecentsAnimEnd() {
        mIsHalfScreenGestureProgress = false;
        GestureSoscController.getInstance().onGestureEnd(1, true);
    }

    void onGestureAnimEnd() {
        mIsAppToAppAnimRunning = false;
        mModeGesture = ModeGesture.IDLE;
    }

    /** Recents has come in: it shows, with the running task's card back. */
    private void onRecentsEntered(boolean fromHalfApp) {
        BaseRecentsImpl recents = Application.getInstance().getRecentsImpl();
        if (recents != null && !recents.isRecentsShowing()) {
            recents.showRecents("fullscreen_gesture");
        }
        RecentsView recentsView = recentsView();
        if (recentsView != null) {
            recentsView.setRunningTaskHidden(mRunningBaseTaskId, false);
        }
        resetTouchState(fromHalfApp ? "halfAppEnterRecents" : "enterRecents");
    }

    /** A frame of the half app's flight into half split recents. */
    void onHalfSplitAnimUpdate() {
        mIsHalfScreenGestureProgress = true;
    }

    /**
     * The running task's card follows the half split window: it takes the rect, and the card after
     * it fades in by nextViewAlpha.
     */
    void updateHalfSplitTaskPosition(RectF rect, float splitProgress, float nextViewAlpha, float iconAlpha, int runningTaskId, boolean resetLayer) {
        RecentsView recentsView = recentsView();
        if (recentsView == null) {
            return;
        }
        TaskStackView stack = recentsView.getTaskStackView();
        int index = stack.getStackIndexFromTaskId(runningTaskId);
        TaskView running = stack.getTaskViewFromStackIndex(index);
        if (running != null) {
            running.setTranslationX(rect.left - running.getLeft());
            running.setTranslationY(rect.top - running.getTop());
            running.setAlpha(resetLayer ? 1f : iconAlpha);
        }
        TaskView next = stack.getTaskViewFromStackIndex(index + 1);
        if (next != null) {
            next.setAlpha(nextViewAlpha);
        }
        mInitSplitProgress = Math.min(1f, Math.max(0f, splitProgress));
    }

    /** Half app to recents without split: the half app's card is shown in recents. */
    void performHalfAppToRecentsNormal() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$HalfAppToRecentsNormalRunnable(this));
    }

    void enterRecentsFromHalfApp() {
        startRecentsHeaderFollow();
        mHalfAppEnterRecentsRunnale.run();
    }

    // ---- Recents cards during the gesture ----

    void resetTaskView() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$ResetTaskViewsRunnable(this));
    }

    void resetTaskViewsOnMainThread() {
        RecentsView recentsView = recentsView();
        if (recentsView != null) {
            for (TaskView taskView : recentsView.getTaskStackView().getTaskViews()) {
                TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$ResetOneTaskViewRunnable(taskView));
            }
        }
    }

    /** A card back where its stack lays it: no translation, full size, shown. */
    static void resetTaskViewLayout(TaskView taskView) {
        taskView.setTranslationX(0f);
        taskView.setTranslationY(0f);
        taskView.setScaleX(1f);
        taskView.setScaleY(1f);
        taskView.setAlpha(1f);
        taskView.setVisibility(View.VISIBLE);
    }

    /**
     * The recents cards follow the window the gesture carries: the stack scrolls to scroll, the
     * running card (at runningIndex) takes windowRect, or hides while hideRunning (it is the window
     * itself then); the other cards show at otherAlpha and otherScale. In a quick switch the other
     * cards stay at full alpha and size. With animate the running card glides to its place, else
     * it jumps; endRunnable runs once the last step (isLastStep) has been applied.
     */
    void updateTaskViewNew(boolean isQuickSwitch, RectF windowRect, Runnable endRunnable, boolean hideRunning, int runningIndex,
            float scroll, boolean isLastStep, float otherAlpha, float otherScale, boolean animate) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$UpdateTaskViewNewRunnable(this, isQuickSwitch,
                windowRect, endRunnable, hideRunning, runningIndex, scroll, isLastStep, otherAlpha, otherScale, animate));
    }

    void updateTaskViewNewOnMainThread(boolean isQuickSwitch, RectF windowRect, Runnable endRunnable, boolean hideRunning,
            int runningIndex, float scroll, boolean isLastStep, float otherAlpha, float otherScale, boolean animate) {
        RecentsView recentsView = recentsView();
        if (recentsView == null) {
            return;
        }
        TaskStackView stack = recentsView.getTaskStackView();
        stack.setStackScroll(scroll);
        List<TaskView> taskViews = stack.getTaskViews();
        for (int i = 0; i < taskViews.size(); i++) {
            TaskView taskView = taskViews.get(i);
            if (i == runningIndex) {
                taskView.setVisibility(hideRunning ? View.INVISIBLE : View.VISIBLE);
                float dx = windowRect.left - taskView.getLeft();
                float dy = windowRect.top - taskView.getTop();
                if (animate) {
                    taskView.animate().translationX(dx).translationY(dy).start();
                } else {
                    taskView.setTranslationX(dx);
                    taskView.setTranslationY(dy);
                }
            } else {
                taskView.setAlpha(isQuickSwitch ? 1f : otherAlpha);
                taskView.setScaleX(isQuickSwitch ? 1f : otherScale);
                taskView.setScaleY(isQuickSwitch ? 1f : otherScale);
            }
        }
        if (isLastStep && endRunnable != null) {
            endRunnable.run();
        }
    }

    /**
     * The card that stood in for the full-screen window settles as a card (NavStubView$CardSettleUpdateListener): its
     * header comes back, its corners round from startRadius to taskViewRadius and its thumbnail
     * opens from startRatio to all of it.
     */
    void startTaskViewToCardAnim(TaskView taskView, float startFullscreenProgress, float startRadius, int taskViewRadius, float startRatio) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new NavStubView$CardSettleUpdateListener(this, startFullscreenProgress, taskView, startRadius, taskViewRadius, startRatio));
        animator.start();
    }

    /** The task's screenshot arrived: its card (and its split partner's) shows it. */
    void switchToScreenshot(ThumbnailData thumbnail, ThumbnailData secondThumbnail, int taskId) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$SwitchToScreenshotRunnable(this, thumbnail, secondThumbnail, taskId));
    }

    void switchToScreenshotOnMainThread(ThumbnailData thumbnail, ThumbnailData secondThumbnail, int taskId) {
        RecentsView recentsView = recentsView();
        if (recentsView == null) {
            return;
        }
        TaskStackView stack = recentsView.getTaskStackView();
        TaskView taskView = stack.getTaskViewFromStackIndex(stack.getStackIndexFromTaskId(taskId));
        ThumbnailData shown = thumbnail != null && thumbnail.thumbnail != null ? thumbnail : secondThumbnail;
        if (taskView != null && shown != null && shown.thumbnail != null) {
            taskView.getTask().thumbnail = shown.thumbnail;
            taskView.bind(taskView.getTask());
        }
    }

    void setRunningTaskHidden(boolean hidden) {
        RecentsView recentsView = recentsView();
        if (recentsView != null) {
            recentsView.setRunningTaskHidden(mRunningBaseTaskId, hidden);
        }
    }

    /** The recents cards were loaded afresh (NavStubView$TaskStackViewLayoutListener): the running card stays hidden. */
    void onReLoadTaskFinished() {
        mIsRecentsViewLoaded = recentsView() != null;
    }

    void scrollTaskStackTo(float scroll) {
        RecentsView recentsView = recentsView();
        if (recentsView != null) {
            recentsView.getTaskStackView().setStackScroll(scroll);
        }
    }

    boolean isQuickSwitchMode() {
        return mShowQuickSwitch;
    }

    /** While quick switching, every card but the running one shows; the running one is the window. */
    void updateTaskViewsForQuickSwitch() {
        RecentsView recentsView = recentsView();
        if (recentsView == null) {
            return;
        }
        for (TaskView taskView : recentsView.getTaskStackView().getTaskViews()) {
            boolean running = taskView.getTask() != null && taskView.getTask().taskId == mRunningBaseTaskId;
            taskView.setVisibility(running ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The swipe came without a gesture line to pull (Global "hide_gesture_line" set): the quick
     * switch's analytics report it as is_hide_gesture_line.
     */
    boolean isFromGesture() {
        return android.provider.Settings.Global.getInt(getContext().getContentResolver(), "hide_gesture_line", 0) != 0;
    }

    // ---- Quick switch (app to app) ----

    /**
     * One frame of the quick switch: the stack scrolls from startScroll to endScroll with the
     * spring's progress, and the running card fades by startAlpha toward alpha.
     */
    void onAppToAppAnimUpdate(float startScroll, float endScroll, int runningIndex, float startAlpha,
            RectF rect, float progress, float radius, float alpha) {
        scrollTaskStackTo(startScroll + (endScroll - startScroll) * progress);
        RecentsView recentsView = recentsView();
        TaskView running = recentsView != null ? recentsView.getTaskStackView().getTaskViewFromStackIndex(runningIndex) : null;
        if (running != null) {
            running.setAlpha(startAlpha + (alpha - startAlpha) * progress);
        }
    }

    /** Scrolls the stack to the card at targetIndex as a quick switch, then lands on it (NavStubView$QuickSwitchListener/$HalfQuickSwitchListener end it). */
    RectFSpringAnim performAppToApp(int targetIndex) {
        RecentsView recentsView = recentsView();
        if (recentsView == null) {
            return null;
        }
        TaskStackView stack = recentsView.getTaskStackView();
        float start = stack.getStackScroll();
        RectFSpringAnim anim = new RectFSpringAnim(windowRect(), windowRect(), 0f, 0f, 1f, 1f);
        anim.addOnUpdateListener(new NavStubView$AppToAppUpdateListener(this, start,
                stack.getScrollForTaskView(targetIndex), mRunningTaskIndex, 1f));
        mIsAppToAppAnimRunning = true;
        anim.start();
        return anim;
    }

    /** The half app's card lands at rect in the stack, at index. */
    void placeHalfAppTaskView(RectF rect, int index, TaskView taskView) {
        if (taskView != null) {
            taskView.setTranslationX(rect.left - taskView.getLeft());
            taskView.setTranslationY(rect.top - taskView.getTop());
            taskView.setVisibility(View.VISIBLE);
        }
        scrollTaskStackTo(index);
    }

    /**
     * One frame of half app to half app: the stack scrolls from startScroll to endScroll, and the
     * target card grows from startScale to full.
     */
    void onHalfAppToHalfAppAnimUpdate(float startScroll, float endScroll, int index, TaskView taskView, float startScale,
            RectF rect, float progress, float radius, float alpha) {
        scrollTaskStackTo(startScroll + (endScroll - startScroll) * progress);
        if (taskView != null) {
            float scale = startScale + (1f - startScale) * progress;
            taskView.setScaleX(scale);
            taskView.setScaleY(scale);
        }
    }

    void onHalfAppToHalfAppAnimEnd() {
        mIsAppToAppAnimRunning = false;
        mIsHalfScreenGestureProgress = false;
    }

    void resetQuickSwitchStatus() {
        mShowQuickSwitch = false;
        mPendingTaskId = -1;
    }

    void finishQuickSwitch(boolean toNewTask) {
        resetQuickSwitchStatus();
        resetTaskView();
        resetTouchState(toNewTask ? "quickSwitchToNewTask" : "quickSwitchBack");
    }

    void finishHalfAppToHalfRecents(boolean toNewTask) {
        mIsHalfScreenGestureProgress = false;
        finishQuickSwitch(toNewTask);
    }

    void resumeLastTask(Runnable resume) {
        if (mRunningBaseTaskId != -1) {
            com.android.systemui.shared.recents.system.ActivityManagerWrapper.getInstance().startActivityFromRecents(mRunningBaseTaskId);
        }
        resume.run();
    }

    /** The quick switch landed on another card: its task comes to the front. */
    void postStartNewTaskRunnable() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> startTaskAt(mRunningTaskIndex + 1, false));
    }

    void postStartHalfNewTaskRunnable() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> startTaskAt(mRunningTaskIndex + 1, true));
    }

    private void startTaskAt(int index, boolean half) {
        RecentsView recentsView = recentsView();
        TaskView taskView = recentsView != null ? recentsView.getTaskStackView().getTaskViewFromStackIndex(index) : null;
        if (taskView != null && taskView.getTask() != null) {
            com.android.systemui.shared.recents.system.ActivityManagerWrapper.getInstance().startActivityFromRecents(taskView.getTask().taskId);
        }
        if (half) {
            finishHalfAppToHalfRecents(true);
        } else {
            finishQuickSwitch(true);
        }
    }

    // ---- Half split drag ----

    /** Whether the half split drag moves the dragged view itself (split still on) or the app window. */
    boolean isNeedMoveDragView(GestureSoscController controller) {
        return controller != null && controller.isHalfSplitMode();
    }

    /** The held half app: its card stays at the split's share. */
    void actionMoveHalfAppTaskHold() {
        actionMoveSplitHalfAppTaskToHalfView(1f, mInitSplitProgress > 0f ? mInitSplitProgress : 0.5f);
    }

    /** The dragged app: its card follows full size, shown or (hide) hidden. */
    void actionMoveAppDrag(boolean hide, boolean immediately) {
        RecentsView recentsView = recentsView();
        if (recentsView == null) {
            return;
        }
        TaskStackView stack = recentsView.getTaskStackView();
        TaskView running = stack.getTaskViewFromStackIndex(stack.getStackIndexFromTaskId(mRunningBaseTaskId));
        if (running != null) {
            if (immediately) {
                running.setAlpha(hide ? 0f : 1f);
            } else {
                running.animate().alpha(hide ? 0f : 1f).start();
            }
        }
    }

    /** The running card takes alpha and scale on its way into the half split view. */
    void actionMoveSplitHalfAppTaskToHalfView(float alpha, float scale) {
        RecentsView recentsView = recentsView();
        if (recentsView == null) {
            return;
        }
        TaskStackView stack = recentsView.getTaskStackView();
        TaskView running = stack.getTaskViewFromStackIndex(stack.getStackIndexFromTaskId(mRunningBaseTaskId));
        if (running != null) {
            running.setAlpha(alpha);
            running.setScaleX(scale);
            running.setScaleY(scale);
        }
    }

    /** From where the running card stands now to full alpha and size (NavStubView$RunningCardRestoreUpdateListener). */
    void animateSplitHalfAppTaskToHalfView(float startAlpha, float startScale) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new NavStubView$RunningCardRestoreUpdateListener(this, startAlpha, startScale));
        animator.start();
    }

    /**
     * The window goes into the drag view of a half split drag: the floating icon flies from the
     * window to the finger's rect.
     */
    void startToDragAnim(LaunchAppAndBackHomeAnimTarget target, RectF dragRect) {
        mFloatingIconView = addFloatingIcon(target);
        RectFSpringAnim anim = new RectFSpringAnim(halfWindowRect(), dragRect, 0f, 0f, 1f, 1f);
        anim.addOnUpdateListener(new NavStubView$DragAnimUpdateListener(this));
        anim.start();
    }

    void onDragAnimUpdate(RectF rect, float progress, float radius, float alpha) {
        placeFloatingIcon(mFloatingIconView, rect, alpha);
    }

    /** The finger at position: the half app's card follows it (crop handler message 2). */
    void moveSplitHalfAppTaskToHalfView(NavStubView$MotionEventPosition position) {
        RectF rect = halfWindowRect();
        rect.offset(position.x - rect.centerX(), position.y - rect.centerY());
        updateHalfSplitTaskPosition(rect, mInitSplitProgress, 1f, 1f, mRunningBaseTaskId, false);
    }

    void startNormalSplitTopWindow() {
        startTopWindow(mRunningTaskInfo);
    }

    /** The split's top window (the task in front) is taken as the gesture's running task. */
    void startTopWindow(ActivityManager.RunningTaskInfo taskInfo) {
        if (taskInfo != null) {
            mRunningTaskInfo = taskInfo;
            mRunningBaseTaskId = taskInfo.taskId;
        }
        updateHalfSplitView();
    }

    /** The half split view takes the running task's place in the stack afresh. */
    void updateHalfSplitView() {
        RecentsView recentsView = recentsView();
        if (recentsView != null) {
            mRunningTaskIndex = recentsView.getTaskStackView().getStackIndexFromTaskId(mRunningBaseTaskId);
        }
    }

    void finishPerformHalfAppToHalfApp() {
        onHalfAppToHalfAppAnimEnd();
        resetQuickSwitchStatus();
    }

    void setInLastStepMode(boolean inLastStep) {
        mInLastStepMode = inLastStep;
    }

    void setInLastStepNeedResetSoscLaunchMode(boolean needReset) {
        mInLastStepNeedResetSoscLaunchMode = needReset;
    }

    // ---- Gesture end ----

    /** Stops whatever the gesture animates and takes the given mode. */
    void cancelCurrentAnimation(ModeGesture mode) {
        if (mAppToHomeAnim != null && mAppToHomeAnim.isRunning()) {
            mAppToHomeAnim.cancel();
        }
        if (mHomeFadeAnim != null) {
            mHomeFadeAnim.cancel();
        }
        mModeGesture = mode;
    }

    /** The gesture is over (reason for the log): its state goes back to the start. */
    void resetTouchState(String reason) {
        Log.d(TAG, "resetTouchState " + reason);
        mModeGesture = ModeGesture.IDLE;
        mIsHalfScreenGestureProgress = false;
        mShowQuickSwitch = false;
        mStubProgress = 0f;
        isTouchingSingleRange = false;
        mInLastStepMode = false;
        mInLastStepNeedResetSoscLaunchMode = false;
        mCurrentRect.setEmpty();
    }

    // ---- A window animation continued by another one (ConnectAnimManager) ----

    /** The window now stands at rect (a continued launch moved it). */
    public void updateCurrentRect(RectF rect) {
        mCurrentRect.set(rect);
    }

    /**
     * How dark the home screen behind the window is to be now (0..1): as far as the gesture has
     * faded the launcher out.
     */
    public float getDimAlpha() {
        View view = launcherView();
        return view != null ? 1f - view.getAlpha() : 0f;
    }

    /** Whether the gesture ends in recents: the recents overview shows. */
    public boolean isShowRecents() {
        BaseRecentsImpl recents = Application.getInstance().getRecentsImpl();
        return recents != null && recents.isRecentsShowing();
    }

    /**
     * The card indexOffset places after the running task's follows the window: it takes rect's
     * place and size, with the window's corner radius and alpha.
     */
    public void updateTaskPosition(RectF rect, int indexOffset, float radius, float alpha) {
        RecentsView recentsView = recentsView();
        if (recentsView == null) {
            return;
        }
        TaskStackView stack = recentsView.getTaskStackView();
        TaskView taskView = stack.getTaskViewFromStackIndex(stack.getStackIndexFromTaskId(mRunningBaseTaskId) + indexOffset);
        if (taskView == null || taskView.getWidth() == 0 || taskView.getHeight() == 0) {
            return;
        }
        taskView.setPivotX(0f);
        taskView.setPivotY(0f);
        taskView.setScaleX(rect.width() / taskView.getWidth());
        taskView.setScaleY(rect.height() / taskView.getHeight());
        taskView.setTranslationX(rect.left - taskView.getLeft());
        taskView.setTranslationY(rect.top - taskView.getTop());
        taskView.setAlpha(alpha);
        if (taskView.getThumbnailView() != null) {
            taskView.getThumbnailView().setCornerRadius(Math.round(radius));
        }
    }

    /**
     * The window going home was turned back into a launch of its app, which has now opened: the
     * gesture is over without going home, the launcher behind is put back and system UI's
     * animation is finished.
     */
    public void onClosingAnimConnectEnd() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            setIsAnimatingToLauncher(false);
            mAppToHomeAnim = null;
            resetLauncherViewNow();
            com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager.getInstance()
                    .executeFinishCallback(false, null, null);
            resetTouchState("closingAnimConnectEnd");
        });
    }

    void resetOverviewState() {
        RecentsContainer container = recentsContainer();
        if (container != null) {
            container.setIsExitRecentsAnimating(false);
            container.setAlpha(1f);
        }
        resetTaskView();
    }

    /** From recents to home (NavStubView$RecentsToHomeRunnable finishes it). */
    void performRecentsToHome() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$RecentsToHomeRunnable(this));
    }

    /** The home animation: the launcher fades back in, leaving overview at its end (NavStubView$HomeAnimationListener). */
    void startHomeAnimation() {
        View view = launcherView();
        if (view == null) {
            resetTouchState("startHomeAnimation");
            return;
        }
        boolean inOverview = mUIController.isInState(LauncherState.OVERVIEW);
        ValueAnimator animator = ValueAnimator.ofFloat(view.getAlpha(), 1f);
        animator.addUpdateListener(a -> view.setAlpha((float) a.getAnimatedValue()));
        animator.addListener(new NavStubView$HomeAnimationListener(this, inOverview));
        animator.start();
    }

    /** Stops the overview from coming back by itself (NavStubView$DisableOverviewRestoreRunnable) once the gesture left it. */
    void disableOverviewRestore() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubView$DisableOverviewRestoreRunnable(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // While an app is pinned the gesture neither goes home nor opens recents: a held swipe
            // ends the pinning (ScreenPinnedInputConsumer).
            mIsScreenPinnedGesture = ScreenPinnedHelper.INSTANCE.isInPinned(getContext());
        }
        if (mIsScreenPinnedGesture) {
            mScreenPinnedInputConsumer.onMotionEvent(event);
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mIsAssistantGesture = mAssistHelper.canTriggerAssistantAction(event.getRawX(), getWidth(),
                    TouchInteractionService.getSystemUiStateFlags());
        }
        if (mIsAssistantGesture) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            mAssistHelper.handleTouchEvent(event, this);
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getRawY();
                mModeGesture = ModeGesture.HOME_MODE_GESTURE;
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
                commonHomeTouchFromDown();
                // The edge gesture is the strip's own: the screens under it don't take it over.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                }
                // System UI draws the gesture line pulled up by the swipe's share of the screen.
                mStubProgress = Math.max(0f, Math.min(1f, (mDownY - event.getRawY())
                        / getResources().getDisplayMetrics().heightPixels));
                post(new NavStubView$GestureLineProgressRunnable(this));
                return true;
            case MotionEvent.ACTION_UP:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                    mVelocityTracker.computeCurrentVelocity(1000);
                    onSwipeEnd(mDownY - event.getRawY(), -mVelocityTracker.getYVelocity());
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mModeGesture = ModeGesture.IDLE;
                return true;
            default:
                return true;
        }
    }

    /** distanceUp and speedUp are positive for an upward swipe (px, px per second). */
    private void onSwipeEnd(float distanceUp, float speedUp) {
        BaseRecentsImpl recents = Application.getInstance().getRecentsImpl();
        Log.d(TAG, "onSwipeEnd mode=" + mModeGesture + " distance=" + distanceUp + " speed=" + speedUp);
        if (recents == null || distanceUp < mMinDistance) {
            return;
        }
        if (speedUp < mHoldSpeed && !recents.isRecentsShowing()) {
            enterHomeHoldState();
            recents.showRecents("fullscreen_gesture");
        } else {
            recents.goHome("fullscreen_gesture");
        }
    }

    private boolean mHideGestureLine;
    private android.graphics.Paint mLinePaint;

    /**
     * Global "hide_gesture_line" (BaseRecentsImpl): the strip draws no gesture line, a short bar
     * in its middle, but still takes the gestures.
     */
    public void setHideGestureLine(boolean hide) {
        if (mHideGestureLine != hide) {
            mHideGestureLine = hide;
            invalidate();
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (mHideGestureLine) {
            return;
        }
        if (mLinePaint == null) {
            mLinePaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            mLinePaint.setColor(0x99808080);
        }
        float halfWidth = dp(36f);
        float height = dp(4f);
        float top = (getHeight() - height) / 2f;
        canvas.drawRoundRect(getWidth() / 2f - halfWidth, top, getWidth() / 2f + halfWidth, top + height,
                height / 2f, height / 2f, mLinePaint);
    }
}
