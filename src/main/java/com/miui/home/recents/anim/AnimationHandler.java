package com.miui.home.recents.anim;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Drives the recents' own frame-by-frame animations (MultiSpringDynamicAnimation): one per looper
 * thread, it asks its frame provider (the Choreographer, FrameCallbackProvider16) for the next
 * frame while any animation is registered, and on each frame calls every registered callback with
 * the frame time. A callback that answers true is done and is dropped.
 */
public class AnimationHandler {
    private static final ThreadLocal<AnimationHandler> sAnimatorHandler = new ThreadLocal<>();

    private final ArrayList<AnimationFrameCallback> mAnimationCallbacks = new ArrayList<>();
    private final AnimationHandler$AnimationCallbackDispatcher mCallbackDispatcher = new AnimationHandler$AnimationCallbackDispatcher(this);
    private AnimationFrameCallbackProvider mProvider;
    long mCurrentFrameTime;
    /** A callback was dropped during a frame: the list is compacted after it. */
    private boolean mListDirty;

    /** This thread's handler; the thread needs a looper (the Choreographer's frames arrive there). */
    public static AnimationHandler getInstance() {
        AnimationHandler handler = sAnimatorHandler.get();
        if (handler == null) {
            handler = new AnimationHandler();
            sAnimatorHandler.set(handler);
        }
        return handler;
    }

    AnimationFrameCallbackProvider getProvider() {
        if (mProvider == null) {
            mProvider = new FrameCallbackProvider16(mCallbackDispatcher);
        }
        return mProvider;
    }

    /** Registers the callback for the coming frames; the first one asks for a frame. */
    public void addAnimationFrameCallback(AnimationFrameCallback callback) {
        if (mAnimationCallbacks.isEmpty()) {
            getProvider().postFrameCallback();
        }
        if (!mAnimationCallbacks.contains(callback)) {
            mAnimationCallbacks.add(callback);
        }
    }

    /** The callback gets no more frames (its place is cleared, and the list compacted after the frame). */
    public void removeCallback(AnimationFrameCallback callback) {
        int index = mAnimationCallbacks.indexOf(callback);
        if (index >= 0) {
            mAnimationCallbacks.set(index, null);
            mListDirty = true;
        }
    }

    boolean hasCallbacks() {
        return !mAnimationCallbacks.isEmpty();
    }

    /** One frame: every registered callback steps; those that answer done are dropped. */
    void doAnimationFrame(long frameTime) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < mAnimationCallbacks.size(); i++) {
            AnimationFrameCallback callback = mAnimationCallbacks.get(i);
            if (callback != null && frameTime <= now && callback.doAnimationFrame(frameTime)) {
                removeCallback(callback);
            }
        }
        if (mListDirty) {
            for (int i = mAnimationCallbacks.size() - 1; i >= 0; i--) {
                if (mAnimationCallbacks.get(i) == null) {
                    mAnimationCallbacks.remove(i);
                }
            }
            mListDirty = false;
        }
    }
}
