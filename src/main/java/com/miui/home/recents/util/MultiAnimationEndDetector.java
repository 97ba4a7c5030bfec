/*
 * Waits for a group of animations to finish, then runs the registered end runnables. addAnimation
 * attaches a one-shot end listener to each RectFSpringAnim, SpringAnimation or ValueAnimator and
 * keeps the animation in a per-type list. When one of them ends, isLaseEndAnim checks that
 * detection was started and that no other registered animation is still running; only then does
 * performEndRunnable run every runnable. startDetect must be called before ends count, and cancel
 * stops detection, runs the runnables at once and stops whatever is still animating.
 */
package com.miui.home.recents.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.miui.home.recents.TouchInteractionService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiAnimationEndDetector {
    /**
     * A copy-on-write list lets a runnable add or remove runnables while performEndRunnable
     * iterates. The iteration works on a snapshot, so a runnable removed mid-pass still runs in
     * that pass.
     */
    List<Runnable> mEndRunnables = new CopyOnWriteArrayList();
    /**
     * While this is false, animation ends trigger nothing. It becomes true in startDetect and
     * false again in cancel.
     */
    boolean mIsStartDetect = false;
    List<RectFSpringAnim> mRectFSpringAnims = new ArrayList();
    List<SpringAnimation> mSpringAnims = new ArrayList();
    List<ValueAnimator> mValueAnimators = new ArrayList();

    /**
     * Returns true only when detecting and every registered animation other than tempAnim, the one
     * whose end triggered the check, is not running. If every list is empty it returns true. For
     * example, with A, B and C registered, A ending while B runs gives false; B ending after C has
     * finished gives true.
     */
    final boolean isLaseEndAnim(Object tempAnim) {
        if (!this.mIsStartDetect) {
            return false;
        }
        for (RectFSpringAnim anim : this.mRectFSpringAnims) {
            if (tempAnim != anim && anim.isRunning()) {
                return false;
            }
        }
        for (SpringAnimation anim2 : this.mSpringAnims) {
            if (tempAnim != anim2 && anim2.isRunning()) {
                return false;
            }
        }
        for (ValueAnimator anim3 : this.mValueAnimators) {
            if (tempAnim != anim3 && anim3.isRunning()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs every non-null runnable in insertion order under this object's monitor. Runnables are
     * not cleared afterwards, so they run again on any later qualifying end or on cancel.
     */
    final void performEndRunnable() {
        synchronized (this) {
            for (Runnable runnable : this.mEndRunnables) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    /**
     * A null animation or any other type is silently ignored. Each attached listener removes
     * itself after the first end, so an animation that has ended once no longer triggers checks.
     */
    public void addAnimation(Object anim) {
        if (anim != null) {
            if (anim instanceof RectFSpringAnim) {
                RectFSpringAnim rectFSpringAnim = (RectFSpringAnim) anim;
                rectFSpringAnim.addAnimatorListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        // The check is posted to the main-thread executor, so it sees animation
                        // states at that later point. The listener itself is detached right away.
                        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(
                                () -> performEndRunnableIfLast());
                        rectFSpringAnim.removeAnimatorListener(this);
                    }

                    public void performEndRunnableIfLast() {
                        if (MultiAnimationEndDetector.this.isLaseEndAnim(rectFSpringAnim)) {
                            MultiAnimationEndDetector.this.performEndRunnable();
                        }
                    }
                });
                this.mRectFSpringAnims.add(rectFSpringAnim);
            } else if (anim instanceof SpringAnimation) {
                SpringAnimation springAnimation = (SpringAnimation) anim;
                // The canceled flag is ignored, so a cancelled spring counts as ended just like
                // one that finished.
                springAnimation.addEndListener(new SpringAnimation.OnAnimationEndListener() {
                    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                        if (MultiAnimationEndDetector.this.isLaseEndAnim(springAnimation)) {
                            MultiAnimationEndDetector.this.performEndRunnable();
                        }
                        animation.removeEndListener(this);
                    }
                });
                this.mSpringAnims.add(springAnimation);
            } else if (anim instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) anim;
                // ValueAnimator calls onAnimationEnd after a cancel too, so cancelled animators
                // also reach this check.
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        if (MultiAnimationEndDetector.this.isLaseEndAnim(valueAnimator)) {
                            MultiAnimationEndDetector.this.performEndRunnable();
                        }
                        valueAnimator.removeListener(this);
                    }
                });
                this.mValueAnimators.add(valueAnimator);
            }
        }
    }

    /**
     * Null and any runnable already in the list (by equals) are ignored.
     */
    public void addEndRunnable(Runnable r) {
        synchronized (this) {
            if (r != null && !this.mEndRunnables.contains(r)) {
                this.mEndRunnables.add(r);
            }
        }
    }

    public void cancel() {
        // Detection is cleared first, so the end callbacks caused by the cancel and end calls
        // below fail isLaseEndAnim, and the runnables run only once, here.
        this.mIsStartDetect = false;
        performEndRunnable();
        for (RectFSpringAnim anim : this.mRectFSpringAnims) {
            if (anim.isStart()) {
                anim.cancel();
            }
        }
        // SpringAnimation.cancel must run on the main thread, so cancelling the springs is posted
        // to the main-thread executor instead of done inline.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> cancelRunningSpringAnims());
        for (ValueAnimator anim2 : this.mValueAnimators) {
            if (anim2.isRunning()) {
                // end() jumps each running animator to its final value instead of leaving it
                // midway.
                anim2.end();
            }
        }
    }

    /**
     * Counts registered animations, whether or not they are still running.
     */
    public boolean hasAnimation() {
        return !this.mRectFSpringAnims.isEmpty() || !this.mSpringAnims.isEmpty() || !this.mValueAnimators.isEmpty();
    }

    /**
     * Only RectFSpringAnims are checked; running springs and value animators do not make this
     * true.
     */
    public boolean isRunning() {
        for (RectFSpringAnim anim : this.mRectFSpringAnims) {
            if (anim.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public void cancelRunningSpringAnims() {
        for (SpringAnimation anim : this.mSpringAnims) {
            if (anim.isRunning()) {
                anim.cancel();
            }
        }
    }

    public void removeEndRunnable(Runnable r) {
        if (r != null) {
            synchronized (this) {
                this.mEndRunnables.remove(r);
            }
        }
    }

    /**
     * Ends that happen before this call are not counted, and their listeners have already been
     * removed by then.
     */
    public void startDetect() {
        this.mIsStartDetect = true;
    }
}
