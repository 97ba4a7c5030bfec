package com.miui.home.recents.views;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskStack;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.miui.home.R;
import com.miui.home.launcher.common.HapticFeedbackCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The recents overview: the recent tasks the system reports, newest first, as cards in the
 * TaskStackView; a card swiped sideways removes its task, a tap brings it to the front, a long
 * press locks or unlocks it, its pin button pins it to the screen; "clear all" removes every task
 * that is not locked.
 */
public class RecentsView extends FrameLayout {
    private static final String TAG = "RecentsView";
    private static final int MAX_TASKS = 50;

    private final TaskStack mStack = new TaskStack();
    private TaskStackView mTaskStackView;
    private View mEmptyView;
    private View mClearAllButton;

    public RecentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTaskStackView = findViewById(R.id.task_stack_view);
        mTaskStackView.setRecentsView(this);
        mEmptyView = findViewById(R.id.recents_empty_view);
        mClearAllButton = findViewById(R.id.clear_all_button);
        mClearAllButton.setOnClickListener(v -> clearAllTasks());
    }

    public TaskStack getTaskStack() {
        return mStack;
    }

    public TaskStackView getTaskStackView() {
        return mTaskStackView;
    }

    /** Reads the recent tasks afresh and shows one card each. */
    public void loadTasks() {
        ActivityManagerWrapper wrapper = ActivityManagerWrapper.getInstance();
        List<Task> tasks = new ArrayList<>();
        for (ActivityManager.RecentTaskInfo info : wrapper.getRecentTasks(MAX_TASKS, Process.myUserHandle().getIdentifier())) {
            Task task = new Task();
            task.taskId = info.taskId;
            task.packageName = info.baseIntent != null && info.baseIntent.getComponent() != null
                    ? info.baseIntent.getComponent().getPackageName() : null;
            task.title = titleOf(info, task.packageName);
            task.topComponent = info.topActivity != null ? info.topActivity
                    : info.baseIntent != null ? info.baseIntent.getComponent() : null;
            task.isLocked = wrapper.isTaskLocked(info.taskId);
            tasks.add(task);
        }
        mStack.setTasks(tasks);
        mTaskStackView.setTasks(mStack.getStackTasks());
        updateEmptyView();
    }

    /** The task's own label, else its app's label, else its package name. */
    private CharSequence titleOf(ActivityManager.RecentTaskInfo info, String packageName) {
        if (info.taskDescription != null && info.taskDescription.getLabel() != null) {
            return info.taskDescription.getLabel();
        }
        if (packageName != null) {
            try {
                PackageManager pm = getContext().getPackageManager();
                return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                return packageName;
            }
        }
        return "";
    }

    /** A card was swiped away: its task is removed from the system and from the list. */
    public void dismissTask(TaskView taskView) {
        Task task = taskView.getTask();
        ActivityManagerWrapper.getInstance().removeTask(task.taskId);
        mStack.removeTask(task);
        mTaskStackView.removeView(taskView);
        updateEmptyView();
    }

    /** Removes every task that is not locked; the locked ones stay. */
    public void clearAllTasks() {
        HapticFeedbackCompat.getInstance().performClearAllRecentTasks();
        for (TaskView taskView : mTaskStackView.getTaskViews()) {
            if (!taskView.getTask().isLocked) {
                dismissTask(taskView);
            }
        }
        Log.d(TAG, "clearAllTasks left=" + mStack.getTaskCount());
    }

    /** A tap on a card: the task comes to the front and the overview closes. */
    public void launchTask(TaskView taskView) {
        if (ActivityManagerWrapper.getInstance().startActivityFromRecents(taskView.getTask().taskId)
                && getParent() instanceof RecentsContainer) {
            ((RecentsContainer) getParent()).hide();
        }
    }

    /** The card's pin button: the task comes to the front and is pinned to the screen. */
    public void pinTask(TaskView taskView) {
        launchTask(taskView);
        com.miui.home.recents.ScreenPinnedHelper.INSTANCE.startScreenPinning(taskView.getTask().taskId);
    }

    /** A long press on a card locks or unlocks its task against clearing. */
    public void toggleTaskLocked(TaskView taskView) {
        Task task = taskView.getTask();
        boolean lock = !task.isLocked;
        if (HapticFeedbackCompat.getInstance() instanceof com.miui.home.launcher.common.HapticFeedbackCompatLinear) {
            ((com.miui.home.launcher.common.HapticFeedbackCompatLinear) HapticFeedbackCompat.getInstance())
                    .performRecentViewLockChanged(taskView, lock);
        }
        com.miui.home.launcher.RecentsAndFSGestureUtils.lockOrUnlockApp(task, lock, () -> taskView.bind(task));
    }

    private void updateEmptyView() {
        boolean empty = mStack.getTaskCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        mClearAllButton.setVisibility(empty ? GONE : VISIBLE);
    }
}
