package com.miui.home.launcher.gadget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.List;

/**
 * The clear button gadget: shows how much of the memory is in use (percent) and, tapped, sweeps
 * the number down, asks the activity manager to stop the apps running in the background, and
 * shows what is in use after (ClearButton$SweepEndListener).
 */
public class ClearButton extends Gadget {
    private static final long COUNT_DURATION = 300L;
    private final TextView mText;
    /** The percent of memory in use shown now. */
    private int mMemoryUsed;

    public ClearButton(Context context, GadgetInfo info) {
        super(context, info);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xFFFFFFFF);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> clearMemory());
        showMemoryUsed(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshMemoryUsed(null);
    }

    /**
     * Reads in the background how much memory is in use, then counts the number shown up or down
     * to it; the listener (may be null) hears that count's end.
     */
    public void refreshMemoryUsed(Animator.AnimatorListener listener) {
        Context context = getContext();
        AsyncTaskExecutorHelper.execParallel(unused -> getMemoryUsedPercent(context),
                new ClearButton$CountToMemoryUsed(this, listener), null);
    }

    public void countToMemoryUsed(Animator.AnimatorListener listener, Integer memoryUsed) {
        ValueAnimator count = ValueAnimator.ofInt(mMemoryUsed, memoryUsed).setDuration(COUNT_DURATION);
        count.addUpdateListener(animation -> showMemoryUsed((Integer) animation.getAnimatedValue()));
        if (listener != null) {
            count.addListener(listener);
        }
        count.start();
    }

    /** The tap: the number sweeps down to 0; its end clears the memory (ClearButton$SweepEndListener). */
    private void clearMemory() {
        ValueAnimator sweep = ValueAnimator.ofInt(mMemoryUsed, 0).setDuration(COUNT_DURATION);
        sweep.addUpdateListener(animation -> showMemoryUsed((Integer) animation.getAnimatedValue()));
        sweep.addListener(new ClearButton$SweepEndListener(this, mMemoryUsed));
        sweep.start();
    }

    void showMemoryUsed(int percent) {
        mMemoryUsed = percent;
        mText.setText(percent + "%");
    }

    /** The percent of the device's memory in use now, as the activity manager tells it. */
    static int getMemoryUsedPercent(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem <= 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /** Asks the activity manager to stop the apps running in the background, all but this one. */
    static void killBackgroundProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE && process.pkgList != null) {
                for (String packageName : process.pkgList) {
                    if (!packageName.equals(context.getPackageName())) {
                        am.killBackgroundProcesses(packageName);
                    }
                }
            }
        }
    }
}
