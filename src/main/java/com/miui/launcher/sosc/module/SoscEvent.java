package com.miui.launcher.sosc.module;

import android.app.ActivityManager;
import android.graphics.Rect;

/**
 * One state of the split-screen (sosc) layout that the launcher and its views follow; the
 * launcher hands the previous and the current one to each SoscingView. States: -1 full screen
 * (the launcher takes the root), 0 an app open in the left/top half with the launcher in the
 * right/bottom one, 1 the other way round, 2 two apps split (the launcher behind them). A
 * minimized app shrinks to a strip of minimizedSize at minimizedPosition (0 left, 1 top, 2 right,
 * 3 bottom) and the launcher takes the rest of the root.
 */
public class SoscEvent {
    public int state = -1;
    public final Rect rootBounds = new Rect();
    /** The launcher's own part of the root in this state, and where it was before. */
    public final Rect bounds = new Rect();
    public final Rect lastBounds = new Rect();
    public final Rect leftOrTopBounds = new Rect();
    public final Rect rightOrBottomBounds = new Rect();
    public boolean isMinimized;
    public int minimizedPosition = -1;
    public int minimizedSize;
    public ActivityManager.RunningTaskInfo lotTopTaskInfo;
    public ActivityManager.RunningTaskInfo robTopTaskInfo;
    /** Whether listeners animate into this state, and whether a later event cancelled it. */
    public boolean anim;
    public boolean cancel;

    public SoscEvent() {
    }

    /** Apps are split with the launcher (states 0, 1, 2) rather than it taking the root (-1). */
    public boolean isSoscSplit() {
        return state != -1;
    }

    public SoscEvent(SoscEvent other) {
        setTo(other);
    }

    /**
     * Fills this event from the split screen's report. lastBounds may be null (nothing before);
     * the launcher's bounds follow from the state as the class comment says.
     */
    public void buildUpSoscEvent(Rect lastBounds, Rect rootBounds, Rect leftOrTopBounds, Rect rightOrBottomBounds, int state, boolean isMinimized, int minimizedPosition, int minimizedSize, ActivityManager.RunningTaskInfo lotTopTaskInfo, ActivityManager.RunningTaskInfo robTopTaskInfo) {
        this.lastBounds.set(lastBounds != null ? lastBounds : new Rect());
        this.rootBounds.set(rootBounds);
        this.leftOrTopBounds.set(leftOrTopBounds);
        this.rightOrBottomBounds.set(rightOrBottomBounds);
        this.state = state;
        this.isMinimized = isMinimized;
        this.minimizedPosition = minimizedPosition;
        this.minimizedSize = minimizedSize;
        this.lotTopTaskInfo = lotTopTaskInfo;
        this.robTopTaskInfo = robTopTaskInfo;
        if (!isHalfSoscSplitByState()) {
            bounds.set(rootBounds);
        } else if (!isMinimized) {
            bounds.set(state == 0 ? rightOrBottomBounds : leftOrTopBounds);
        } else {
            bounds.set(rootBounds);
            if (minimizedPosition == 0) {
                bounds.left += minimizedSize;
            } else if (minimizedPosition == 1) {
                bounds.top += minimizedSize;
            } else if (minimizedPosition == 2) {
                bounds.right -= minimizedSize;
            } else if (minimizedPosition == 3) {
                bounds.bottom -= minimizedSize;
            }
        }
    }

    public void setTo(SoscEvent other) {
        state = other.state;
        rootBounds.set(other.rootBounds);
        bounds.set(other.bounds);
        lastBounds.set(other.lastBounds);
        leftOrTopBounds.set(other.leftOrTopBounds);
        rightOrBottomBounds.set(other.rightOrBottomBounds);
        isMinimized = other.isMinimized;
        minimizedPosition = other.minimizedPosition;
        minimizedSize = other.minimizedSize;
        lotTopTaskInfo = other.lotTopTaskInfo;
        robTopTaskInfo = other.robTopTaskInfo;
        anim = other.anim;
        cancel = other.cancel;
    }

    /** Back to full screen with nothing known. */
    public void reset() {
        setTo(new SoscEvent());
    }

    /**
     * Bit 1 is set when the launcher's part changed (its state or its bounds), which its views must
     * follow; other differences (root, minimize details, tasks) give 0.
     */
    public int diff(SoscEvent other) {
        return state != other.state || !bounds.equals(other.bounds) ? 1 : 0;
    }

    public boolean isHalfSoscSplitByState() {
        return state == 0 || state == 1;
    }

    /** The launcher shares the screen with one app that is not minimized. */
    public boolean isHalfSoscSplit() {
        return isHalfSoscSplitByState() && !isMinimized;
    }

    @Override
    public String toString() {
        return "SoscEvent{state=" + state + ", root=" + rootBounds + ", bounds=" + bounds + ", last=" + lastBounds
                + ", lot=" + leftOrTopBounds + ", rob=" + rightOrBottomBounds + ", minimized=" + isMinimized
                + ", position=" + minimizedPosition + ", size=" + minimizedSize + ", anim=" + anim + ", cancel=" + cancel + "}";
    }
}
