/*
 * Drives launcher state changes: goToState either applies a state at once to every StateHandler or
 * builds an AnimatorSet from their setStateWithAnimation contributions and posts it to the front
 * of the main-thread queue. The animation's start and success callbacks call
 * onStateTransitionStart and onStateTransitionEnd. Those update the current and stable states,
 * write a numeric state to system settings on a background thread and notify listeners. The shared
 * mConfig holds the running animation, its target state, duration, user-controlled flag and any
 * playback controller. Most entry points reset it before installing a new animation.
 */
package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.miui.home.launcher.anim.AnimationSuccessListener;
import com.miui.home.launcher.anim.AnimatorPlaybackController;
import com.miui.home.launcher.anim.AnimatorSetBuilder;
import com.miui.home.launcher.anim.Interpolators;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.shortcuts.CancelShortcutMenuReason;
import com.miui.home.launcher.touch.UiFactory;
import com.miui.home.launcher.util.LauncherStateSwitch;
import com.miui.home.recents.util.MultiAnimationEndDetector;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;

public class LauncherStateManager {
    /**
     * Shared animation record passed to every StateHandler. It is also a listener on the current
     * animation, which is why clearCurrentAnimation removes it before dropping the reference.
     */
    private final LauncherStateManager$AnimationConfig mConfig;
    final Launcher mLauncher;
    private final ArrayList<StateListener> mListeners;
    /**
     * Changed only in onStateTransitionEnd, and set to whatever the new state's getHistoryForState
     * returns for the previous stable state.
     */
    private LauncherState mLastStableState;
    private LauncherState mCurrentStableState;
    private final Handler mUiHandler;
    /**
     * Created lazily by getStateHandlers and then kept for the manager's lifetime.
     */
    private StateHandler[] mStateHandlers;
    /**
     * Replaced in onStateTransitionStart, so during an animation it already holds the target
     * state, not the one being left.
     */
    private LauncherState mState;
    /**
     * Null until setRestState is called; getRestState reports null as NORMAL.
     */
    private LauncherState mRestState;

    public LauncherStateManager(Launcher launcher) {
        mConfig = new LauncherStateManager$AnimationConfig();
        mListeners = new ArrayList<>();
        mState = LauncherState.NORMAL;
        mLastStableState = LauncherState.NORMAL;
        mCurrentStableState = LauncherState.NORMAL;
        mUiHandler = new Handler(Looper.getMainLooper());
        mLauncher = launcher;
    }

    /**
     * Detaches mConfig from the running animation without cancelling or ending it, so that
     * animation's later callbacks no longer reach mConfig. The playback controller is dropped even
     * when no animation is set.
     */
    private void clearCurrentAnimation() {
        if (LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig) != null) {
            LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig).removeListener(mConfig);
            LauncherStateManager$AnimationConfig.setCurrentAnimation(mConfig, null);
        }
        mConfig.playbackController = null;
    }

    /**
     * Stable states move only when the finished state differs from the current stable one, so
     * ending NORMAL twice keeps mLastStableState intact. Listeners are walked from the last index
     * down, so one that removes itself during the callback does not cause the next one to be
     * skipped.
     */
    final void onStateTransitionEnd(LauncherState ns) {
        if (ns != mCurrentStableState) {
            mLastStableState = ns.getHistoryForState(mCurrentStableState);
            mCurrentStableState = ns;
        }
        ns.onStateTransitionEnd(mLauncher);
        mLauncher.getDragLayer().requestFocus();
        // Restore full window alpha for every state except the assistant overlay
        if (ns != LauncherState.ASSISTANT_OVERLAY_STATE) {
            mLauncher.setLauncherWindowAlpha(1.0f);
        }
        for (int i = mListeners.size() - 1; i >= 0; --i) {
            mListeners.get(i).onStateTransitionComplete(ns);
        }
    }

    // Starts the animation only if it is still the current one
    private class StartAnimRunnable implements Runnable {
        private final AnimatorSet mAnim;

        public StartAnimRunnable(AnimatorSet anim) {
            mAnim = anim;
        }

        @Override
        public void run() {
            if (LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig) != mAnim) {
                return;
            }
            mAnim.start();
        }
    }

    /**
     * Exit handling, the settings write and the soft-input update happen only on a real change.
     * onStateEnabled, onStateSetStart and the listeners run on every call, including re-applying
     * the same state. onExitState and the log run before mState is replaced, so both still see the
     * old state.
     */
    final void onStateTransitionStart(LauncherState toState) {
        if (mState != toState) {
            mState.onExitState(mLauncher);
            setWindowLauncherState(toState);
            Log.d("StateManager", "LauncherState changed, from " + mState + " to " + toState);
            mState = toState;
            mLauncher.notifyBackGestureStatus();
            mLauncher.updateSoftInputMode();
        }
        mState.onStateEnabled(mLauncher);
        mLauncher.onStateSetStart(mState);
        for (int i = mListeners.size() - 1; i >= 0; --i) {
            mListeners.get(i).onStateTransitionStart(toState);
        }
    }

    /**
     * Maps NORMAL to 1, OVERVIEW to 2 and every other state to 0. It then writes the value to the
     * system setting launcher_state on the background thread, which keeps the content-resolver
     * write off the calling thread.
     */
    private void setWindowLauncherState(LauncherState toState) {
        final int state;
        if (toState == LauncherState.NORMAL) {
            state = 1;
        } else if (toState == LauncherState.OVERVIEW) {
            state = 2;
        } else {
            state = 0;
        }
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                MiuiSettingsUtils.putIntToSystem(mLauncher.getContentResolver(), "launcher_state", state);
            }
        });
    }

    /**
     * Duplicates are ignored, so a listener added twice still gets one callback per event and is
     * gone after one removeStateListener.
     */
    public void addStateListener(StateListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Only resets mConfig. Unlike endAnimation, it does not call end() on the animation first.
     */
    public void cancelAnimation() {
        mConfig.reset();
    }

    public void cancelPlaybackController() {
        mConfig.resetPlaybackController();
    }

    /**
     * Builds a user-controlled transition whose progress is driven through the returned
     * controller; this method itself never calls start(). Pending remote-animation finish
     * callbacks run before the reset, and the duration is stored in mConfig before the handlers
     * read it while building.
     */
    public AnimatorPlaybackController createAnimationToNewWorkspace(LauncherState fromState, LauncherState toState, long duration, LauncherStateSwitch switchState) {
        RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallbackDirect();
        mConfig.reset();
        mConfig.userControlled = true;
        mConfig.duration = duration;
        AnimatorSetBuilder builder = new AnimatorSetBuilder();
        prepareForAtomicAnimation(fromState, toState, builder);
        mConfig.playbackController = new AnimatorPlaybackController(createAnimationToNewWorkspaceInternal(toState, builder), duration, switchState);
        return mConfig.playbackController;
    }

    /**
     * Each handler adds its animators to the one builder. The built set is registered in mConfig
     * together with its target state and read back from there. The cancel branch restores full
     * window alpha, except for the assistant overlay, matching what onStateTransitionEnd does on
     * success.
     */
    protected AnimatorSet createAnimationToNewWorkspaceInternal(final LauncherState state, AnimatorSetBuilder builder) {
        StateHandler[] handlers = getStateHandlers();
        for (StateHandler handler : handlers) {
            handler.setStateWithAnimation(state, builder, mConfig);
        }
        AnimatorSet anim = builder.build();
        anim.addListener(new AnimationSuccessListener() {
            public void onAnimationStart(Animator animator) {
                onStateTransitionStart(state);
            }

            public void onAnimationSuccess(Animator animator) {
                onStateTransitionEnd(state);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (state != LauncherState.ASSISTANT_OVERLAY_STATE) {
                    mLauncher.setLauncherWindowAlpha(1.0f);
                }
            }
        });
        mConfig.setAnimation(anim, state);
        return LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig);
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.println(prefix + "StateManager:");
        writer.println(prefix + "\tmLastStableState:" + mLastStableState);
        writer.println(prefix + "\tmCurrentStableState:" + mCurrentStableState);
        writer.println(prefix + "\tmState:" + mState);
        writer.println(prefix + "\tmRestState:" + mRestState);
    }

    /**
     * Calls end() rather than cancel, so the animation jumps to its final values and its end
     * callbacks run before mConfig is reset.
     */
    public void endAnimation() {
        if (LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig) != null) {
            LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig).end();
        }
        mConfig.reset();
    }

    /**
     * Acts only in OVERVIEW. The animated path goes through goToStateBack, so it still jumps
     * without animation when the launcher is not visible.
     */
    public void exitOverviewStateIfNeed(boolean animate, boolean toHomeOnly) {
        if (mState == LauncherState.OVERVIEW) {
            if (!animate) {
                goToState(LauncherState.NORMAL, false);
            } else {
                goToStateBack(LauncherState.NORMAL);
            }
        }
    }

    public LauncherState getRestState() {
        LauncherState ret = mRestState;
        if (mRestState == null) {
            ret = LauncherState.NORMAL;
        }
        return ret;
    }

    public LauncherState getState() {
        return mState;
    }

    public StateHandler[] getStateHandlers() {
        if (mStateHandlers == null) {
            mStateHandlers = UiFactory.getStateHandler(mLauncher);
        }
        return mStateHandlers;
    }

    /**
     * Unanimated calls apply the state to every handler synchronously, between the start and end
     * callbacks. Animated calls post the set at the front of the main queue, where
     * StartAnimRunnable skips it if another animation replaced it first. Duration comes from the
     * state being left when returning to NORMAL and from the target otherwise: OVERVIEW to NORMAL
     * uses OVERVIEW.transitionDuration.
     */
    public void goToState(LauncherState state, boolean animated) {
        if (state != null) {
            Log.d("StateManager", "goToState  state=" + state.getClass().getSimpleName() + "   anim=" + animated);
        }
        // Entering OVERVIEW first closes an open shortcut menu.
        if (state == LauncherState.OVERVIEW && mLauncher.isInShortcutMenuState()) {
            mLauncher.cancelShortcutMenu(7, new CancelShortcutMenuReason("recents_show"));
        }
        // Already in the target state: re-enter it, then return unless a running animation has to
        // be replaced. With an animation running, the call goes on when mConfig is
        // user-controlled, when the call is not animated, or when the animation heads elsewhere.
        // For example, an animated NORMAL request while a non-user-controlled animation already
        // targets NORMAL returns and lets it finish.
        if (mLauncher.isInState(state)) {
            if (state != null) {
                state.reenter(mLauncher);
            }
            if (LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig) == null) {
                return;
            }
            if (!(mConfig.userControlled || !animated || LauncherStateManager$AnimationConfig.getTargetState(mConfig) != state)) {
                return;
            }
        }
        // A back move to NORMAL is refused while the playback controller reports that it cannot
        // cancel, so the user-driven transition stays in place.
        if (state == LauncherState.NORMAL && state.back && mConfig.playbackController != null && !mConfig.playbackController.canCancel()) {
            Log.d("StateManager", "can not cancel");
            return;
        }
        LauncherState prevState = mState;
        // Only the OVERVIEW to FEED_OVERLAY_STATE pair keeps mConfig, together with its animation
        // and controller; every other pair resets it.
        if (prevState != LauncherState.OVERVIEW || state != LauncherState.FEED_OVERLAY_STATE) {
            Log.d("StateManager", "not taskView click newHome,config reset");
            mConfig.reset();
        }
        if (!animated) {
            onStateTransitionStart(state);
            StateHandler[] handlers = getStateHandlers();
            for (StateHandler handler : handlers) {
                handler.setState(state);
            }
            onStateTransitionEnd(state);
            return;
        }
        // Set before building, because the handlers read the duration from mConfig in
        // setStateWithAnimation.
        mConfig.duration = state == LauncherState.NORMAL?prevState.transitionDuration:state.transitionDuration;
        AnimatorSetBuilder builder = new AnimatorSetBuilder();
        prepareForAtomicAnimation(prevState, state, builder);
        AnimatorSet anim = createAnimationToNewWorkspaceInternal(state, builder);
        // In NORMAL with a shortcut menu open, the menu layer is hardware while the animation runs
        // and is set back to none when it ends.
        if (mLauncher.isInState(LauncherState.NORMAL) && mLauncher.isInShortcutMenuState()) {
            anim.addListener(new AnimatorListenerAdapter() {
                public void onAnimationStart(Animator animation, boolean isReverse) {
                    mLauncher.updateShortcutMenuLayerTypeWhenMenuShow(View.LAYER_TYPE_HARDWARE);
                }
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    mLauncher.updateShortcutMenuLayerTypeWhenMenuShow(View.LAYER_TYPE_NONE);
                }
            });
        }
        // Front of queue makes the start run ahead of other pending main-thread work.
        StartAnimRunnable startRunnable = new StartAnimRunnable(anim);
        mUiHandler.postAtFrontOfQueue(startRunnable);
    }

    /**
     * The back flag is consumed by prepareForAtomicAnimation, and cleared here when that is not
     * reached. The move animates only while the launcher is visible.
     */
    public void goToStateBack(LauncherState state) {
        state.back = true;
        goToState(state, mLauncher.isVisible());
        state.back = false;
    }

    /**
     * True only when both an animation and a playback controller are recorded.
     */
    public boolean isAnimInPlayBack() {
        return LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig) == null || mConfig.playbackController == null ? false : true;
    }

    /**
     * Sets builder interpolators before the handlers add their animators. A back move to NORMAL
     * gets SCROLL_CUBIC in slot 6 and consumes the back flag. Leaving FEED_STATE sets the three
     * alpha-in curves and returns early; entering it sets the alpha-out curves. A FEED_STATE to
     * FEED_STATE call therefore gets only alpha-in.
     */
    public void prepareForAtomicAnimation(LauncherState fromState, LauncherState toState, AnimatorSetBuilder builder) {
        if (toState == LauncherState.NORMAL && toState.back) {
            builder.setInterpolator(6, Interpolators.SCROLL_CUBIC);
            toState.back = false;
        }
        if (fromState == LauncherState.FEED_STATE) {
            builder.setInterpolator(7, Interpolators.FEED_WORKSPACE_ALPHA_IN);
            builder.setInterpolator(8, Interpolators.FEED_INDICATOR_ALPHA_IN);
            builder.setInterpolator(9, Interpolators.FEED_HOTSEAT_ALPHA_IN);
            return;
        }
        if (toState == LauncherState.FEED_STATE) {
            builder.setInterpolator(7, Interpolators.FEED_WORKSPACE_ALPHA_OUT);
            builder.setInterpolator(8, Interpolators.FEED_INDICATOR_ALPHA_OUT);
            builder.setInterpolator(9, Interpolators.FEED_HOTSEAT_ALPHA_OUT);
        }
    }

    /**
     * After the reset, snaps every handler to mState without animation. This is skipped if mConfig
     * still holds an animation or the user-present animation is prepared.
     */
    public void reApplyState() {
        cancelAnimation();
        if (LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig) == null && !mLauncher.getUserPresentAnimation().isPreparedAnimation()) {
            for (StateHandler handler : getStateHandlers()) {
                handler.setState(mState);
            }
        }
    }

    /**
     * Only an active animation triggers it, so a manager at rest keeps its handlers untouched.
     */
    public void reApplyStateIfNeed() {
        if (LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig) != null) {
            reApplyState();
        }
    }

    public void removeStateListener(StateListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Installs an externally built animation with no target state. If an entry of changeAnims is
     * the current animation or the controller's target, mConfig is first detached from it. The
     * following cancelAnimation then no longer finds that animator as current. Null entries are
     * skipped, and only the first match is handled.
     */
    public void setCurrentAnimation(AnimatorSet animation, Animator... changeAnims) {
        for (Animator a : changeAnims) {
            if (a == null) {
                continue;
            }
            if (mConfig.playbackController != null && mConfig.playbackController.getTarget() == a) {
                clearCurrentAnimation();
                break;
            } else if (LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig) == a) {
                clearCurrentAnimation();
                break;
            }
        }
        cancelAnimation();
        mConfig.setAnimation(animation, null);
    }

    public void setCurrentAnimation(MultiAnimationEndDetector detector) {
        // Read before cancelAnimation, which resets mConfig.
        boolean isAnimating = LauncherStateManager$AnimationConfig.getCurrentAnimation(mConfig) != null;
        cancelAnimation();
        // A cancelled animation is replaced by snapping handlers to mState and reporting that
        // state's transition as ended.
        if (isAnimating) {
            reApplyState();
            onStateTransitionEnd(mState);
        }
        mConfig.setDetector(detector);
    }

    public void setRestState(LauncherState restState) {
        mRestState = restState;
    }

    public void setUserControlled(boolean isUserControlled) {
        mConfig.userControlled = isUserControlled;
    }

    /**
     * setState applies a state instantly; setStateWithAnimation adds animators to the shared
     * builder and gets mConfig for its duration and flags.
     */
    public interface StateHandler {
        void setState(LauncherState state);

        void setStateWithAnimation(LauncherState toState, AnimatorSetBuilder builder, LauncherStateManager$AnimationConfig config);
    }

    /**
     * Both callbacks arrive in reverse registration order: start when mState is set, complete when
     * the transition finishes.
     */
    public interface StateListener {
        void onStateTransitionComplete(LauncherState state);

        void onStateTransitionStart(LauncherState state);
    }
}
