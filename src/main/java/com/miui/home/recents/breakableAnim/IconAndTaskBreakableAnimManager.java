package com.miui.home.recents.breakableAnim;

import android.animation.Animator;

import com.miui.home.recents.util.RectFSpringAnim;

/**
 * Keeps the one window animation (of an icon or a recents card) that the next one may break: a
 * new animation set up here breaks (cancels) the one before it, unless it continues that one, and
 * then is the current one itself. Animations are RectFSpringAnims or Android animators.
 */
public class IconAndTaskBreakableAnimManager {
    private static final IconAndTaskBreakableAnimManager sInstance = new IconAndTaskBreakableAnimManager();

    private Object mCurrentAnim;
    /** Runs when the current animation is broken by the next one; null for nothing. */
    private Runnable mOnCurrentBroken;

    public static IconAndTaskBreakableAnimManager getInstance() {
        return sInstance;
    }

    /**
     * anim becomes the current animation; onBroken runs if a later one breaks it. The animation
     * before it is cancelled if it still runs, unless continueLast (the new one takes it over and
     * the old one winds down by itself).
     */
    public synchronized void setupAnimAndBreakLast(Object anim, Runnable onBroken, boolean continueLast) {
        Object last = mCurrentAnim;
        Runnable lastOnBroken = mOnCurrentBroken;
        mCurrentAnim = anim;
        mOnCurrentBroken = onBroken;
        if (last == null || last == anim || continueLast) {
            return;
        }
        if (isRunning(last)) {
            cancel(last);
            if (lastOnBroken != null) {
                lastOnBroken.run();
            }
        }
    }

    /** The current animation (running or done); null before the first. */
    public synchronized Object getCurrentAnim() {
        return mCurrentAnim;
    }

    private static boolean isRunning(Object anim) {
        if (anim instanceof RectFSpringAnim) {
            return ((RectFSpringAnim) anim).isRunning();
        }
        return anim instanceof Animator && ((Animator) anim).isRunning();
    }

    private static void cancel(Object anim) {
        if (anim instanceof RectFSpringAnim) {
            ((RectFSpringAnim) anim).cancel();
        } else if (anim instanceof Animator) {
            ((Animator) anim).cancel();
        }
    }
}
