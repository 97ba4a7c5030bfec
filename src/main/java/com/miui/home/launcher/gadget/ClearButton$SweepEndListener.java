package com.miui.home.launcher.gadget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;

/**
 * The end of the clear button's sweep: the background apps are stopped off the UI thread, then
 * the memory in use after shows, counted up from 0, and the log tells how much was freed.
 */
public class ClearButton$SweepEndListener extends AnimatorListenerAdapter {
    private final ClearButton mClearButton;
    /** The percent in use when the tap came. */
    private final int mMemoryUsedBefore;

    public ClearButton$SweepEndListener(ClearButton clearButton, int memoryUsedBefore) {
        mClearButton = clearButton;
        mMemoryUsedBefore = memoryUsedBefore;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AsyncTaskExecutorHelper.execParallel(new ClearButton$SweepEndListener$ClearMemoryTask(this),
                new ClearButton$SweepEndListener$ShowMemoryFreed(this, mMemoryUsedBefore), null);
    }

    /** Off the UI thread: stops the background apps; gives the percent in use after. */
    public Integer killAndMeasure(Void unused) {
        ClearButton.killBackgroundProcesses(mClearButton.getContext());
        return ClearButton.getMemoryUsedPercent(mClearButton.getContext());
    }

    public void showMemoryFreed(int memoryUsedBefore, Integer memoryUsedAfter) {
        Log.i("Launcher.ClearButton", "memory in use " + memoryUsedBefore + "% -> " + memoryUsedAfter + "%");
        mClearButton.countToMemoryUsed(null, memoryUsedAfter);
    }
}
