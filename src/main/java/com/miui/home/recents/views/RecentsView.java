package com.miui.home.recents.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.systemui.shared.recents.model.RecentsTaskLoadPlan;
import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskStack;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.miui.home.R;
import com.miui.home.launcher.common.HapticFeedbackCompat;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.RecentsModel;
import com.miui.home.recents.messages.CleanInRecentsEvents;
import com.miui.home.recents.messages.HideMemoryAndDockEvent;
import com.miui.home.recents.messages.RecentTasksChangedEvent;
import com.miui.home.recents.messages.ShowMemoryAndDockEvent;
import com.miui.home.recents.messages.TaskSnapshotChangedEvent;
import com.miui.home.recents.relay.RelayIconInRecents;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.util.ArrayList;

import miui.util.HardwareInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The recents overview: the recent tasks the system reports, newest first, as cards in the
 * TaskStackView; a card swiped off removes its task, a tap brings it to the front, a long
 * press locks or unlocks it, its pin button pins it to the screen; "clear all" removes every task
 * that is not locked. Over them, the app another device hands over (RelayIconInRecents), when
 * there is one: a tap takes it over. While it shows it follows the system: a clear from system UI
 * (CleanInRecentsEvents) clears it, changed recent tasks reload it, and a task's new snapshot shows
 * on its card. With the "show memory info" setting on, the free and total memory show under the
 * cards, but not while a card's menu is open (HideMemoryAndDockEvent / ShowMemoryAndDockEvent).
 */
public class RecentsView extends FrameLayout {
    private static final String TAG = "RecentsView";

    private final TaskStack mStack = new TaskStack();
    private TaskStackView mTaskStackView;
    private View mEmptyView;
    private View mClearAllButton;
    private RelayIconInRecents mRelayIcon;
    private TextView mMemoryInfo;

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
        mRelayIcon = findViewById(R.id.relay_icon_in_recents);
        mRelayIcon.setOnClickListener(v -> mRelayIcon.performIconClick());
        mMemoryInfo = findViewById(R.id.recents_memory_info);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AsyncTaskExecutorHelper.getEventBus().unregister(this);
    }

    /** System UI's clear came while the overview shows (RecentsReceiver): the cards not locked go. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CleanInRecentsEvents event) {
        if (isShown()) {
            clearAllTasks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecentTasksChangedEvent event) {
        if (isShown()) {
            loadTasks();
        }
    }

    /** A card's menu opens: the memory info hides. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HideMemoryAndDockEvent event) {
        mMemoryInfo.setVisibility(GONE);
    }

    /** A card's menu closes: the memory info shows again, as the setting says. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMemoryAndDockEvent event) {
        updateMemoryInfo();
    }

    /** The system took a new snapshot of a task: its card shows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskSnapshotChangedEvent event) {
        TaskView taskView = mTaskStackView.getTaskViewFromStackIndex(mTaskStackView.getStackIndexFromTaskId(event.taskId));
        if (taskView != null && event.snapshot != null) {
            taskView.getTask().thumbnail = event.snapshot;
            taskView.bind(taskView.getTask());
        }
    }

    public TaskStack getTaskStack() {
        return mStack;
    }

    public TaskStackView getTaskStackView() {
        return mTaskStackView;
    }

    /**
     * Reads the recent tasks afresh through the recents model (its load plan, with titles, lock
     * state and the thumbnails the system took) and shows one card each, and the memory info.
     */
    public void loadTasks() {
        RecentsModel model = RecentsModel.getInstance(getContext());
        RecentsTaskLoadPlan plan = model.getSmartRecentsTaskLoadPlan(getContext(), model.getRunningTaskId());
        TaskStack stack = plan.getTaskStack();
        mStack.setTasks(stack != null ? stack.getStackTasks() : new ArrayList<>());
        mTaskStackView.setTasks(mStack.getStackTasks());
        updateEmptyView();
        mRelayIcon.setupVisible();
        updateMemoryInfo();
    }

    /** While "show memory info" is on, the memory free and in all, in MB, as the clear toast gives them. */
    private void updateMemoryInfo() {
        boolean show = MiuiSettingsUtils.getBooleanFromCurrentUser(getContext().getContentResolver(), MiuiSettingsUtils.MIUI_RECENTS_SHOW_MEM_INFO);
        if (show) {
            mMemoryInfo.setText(getResources().getString(R.string.recents_memory_info, HardwareInfo.getFreeMemory() / 1024, HardwareInfo.getTotalMemory() / 1024));
        }
        mMemoryInfo.setVisibility(show ? VISIBLE : GONE);
    }

    /** The memory info moves with the cards' scroll where the layout style says so. */
    void setMemoryInfoTranslationY(float translationY) {
        mMemoryInfo.setTranslationY(translationY);
    }

    /** A card was swiped away: its task is removed from the system and from the list; the scroll stays within the cards left. */
    public void dismissTask(TaskView taskView) {
        Task task = taskView.getTask();
        ActivityManagerWrapper.getInstance().removeTask(task.taskId);
        mStack.removeTask(task);
        mTaskStackView.removeView(taskView);
        mTaskStackView.setStackScroll(mTaskStackView.boundStackScroll(mTaskStackView.getStackScroll()));
        updateEmptyView();
    }

    /**
     * The cards not locked slide out as the layout style animates them, and then their tasks are
     * removed; the locked ones stay.
     */
    public void clearAllTasks() {
        HapticFeedbackCompat.getInstance().performClearAllRecentTasks();
        mTaskStackView.getLayoutStyle().dismissTaskViewAnim(mTaskStackView, () -> {
            for (TaskView taskView : mTaskStackView.getTaskViews()) {
                if (!taskView.getTask().isLocked) {
                    dismissTask(taskView);
                }
            }
            Log.d(TAG, "clearAllTasks left=" + mStack.getTaskCount());
        });
    }

    /** A tap on a card: the task comes to the front and the overview closes. */
    public void launchTask(TaskView taskView) {
        if (ActivityManagerWrapper.getInstance().startActivityFromRecents(taskView.getTask().taskId)
                && getParent() instanceof RecentsContainer) {
            ((RecentsContainer) getParent()).hide();
        }
    }

    /**
     * The recents key pressed again while the overview shows (elapsedTime after the last press):
     * back to the app in front before, the newest card; with no task, the overview closes (the
     * fallback RecentsActivity ends).
     */
    public void startTaskOrHome(long elapsedTime) {
        Log.d(TAG, "startTaskOrHome elapsed=" + elapsedTime);
        java.util.List<TaskView> taskViews = mTaskStackView.getTaskViews();
        if (!taskViews.isEmpty()) {
            launchTask(taskViews.get(0));
        } else if (getParent() instanceof RecentsContainer) {
            ((RecentsContainer) getParent()).hide();
            if (getContext() instanceof com.miui.home.recents.RecentsActivity) {
                ((com.miui.home.recents.RecentsActivity) getContext()).finish();
            }
        }
    }

    /** A tap starts the task at once, with no animation of its card: none is ever running. */
    public boolean isTaskLaunchAnimRunning() {
        return false;
    }

    /**
     * Whether the overview is fully in (its entry animation past half way): only then do the cards
     * take taps.
     */
    public void setInOverviewState(boolean inOverview) {
        for (TaskView taskView : mTaskStackView.getTaskViews()) {
            taskView.setEnabled(inOverview);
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

    /** The running task's card hides while its window is what the gesture carries. */
    public void setRunningTaskHidden(int taskId, boolean hidden) {
        TaskStackView stack = mTaskStackView;
        TaskView taskView = stack.getTaskViewFromStackIndex(stack.getStackIndexFromTaskId(taskId));
        if (taskView != null) {
            taskView.setVisibility(hidden ? INVISIBLE : VISIBLE);
        }
    }

    /** The task chosen first for a split screen while the second is being picked; null otherwise. */
    private Task mSplitSelectTask;

    /**
     * Split selection starts with the task as the first app: it floats at the side opposite
     * secondStagePosition (FloatingTaskView), its card hides, and the cards left are to be picked
     * as the second app (DeviceConfig.isInSplitSelectState).
     */
    public void initiateSplitSelect(Task task, int secondStagePosition) {
        Log.d(TAG, "initiateSplitSelect task=" + task.taskId + " secondStagePosition=" + secondStagePosition);
        mSplitSelectTask = task;
        FloatingTaskView.updateFloatingTaskViewRectF(secondStagePosition);
        com.miui.home.launcher.DeviceConfig.setInSplitSelectState(true);
        setRunningTaskHidden(task.taskId, true);
    }

    /** Split selection ends: the first app's card shows again among the others. */
    public void resetFromSplitSelectionState() {
        if (mSplitSelectTask != null) {
            setRunningTaskHidden(mSplitSelectTask.taskId, false);
            mSplitSelectTask = null;
        }
        com.miui.home.launcher.DeviceConfig.setInSplitSelectState(false);
    }

    private void updateEmptyView() {
        boolean empty = mStack.getTaskCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        mClearAllButton.setVisibility(empty ? GONE : VISIBLE);
    }
}
