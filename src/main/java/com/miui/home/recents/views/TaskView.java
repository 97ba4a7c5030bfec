package com.miui.home.recents.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.systemui.shared.recents.model.Task;

/**
 * The card that shows one task in the recents view.
 */
public class TaskView extends FrameLayout {
    private Task mTask;
    private SpringAnimationImpl mSpringAnimationImpl;

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The task the card shows. */
    public Task getTask() {
        return mTask;
    }

    public void setTask(Task task) {
        mTask = task;
    }

    /** The springs that move the card. */
    public SpringAnimationImpl getSpringAnimationImpl() {
        if (mSpringAnimationImpl == null) {
            mSpringAnimationImpl = new SpringAnimationImpl(this);
        }
        return mSpringAnimationImpl;
    }
}
