/*
 * Base for launcher model update tasks. init stores the model, the app and category lists, and a
 * UI executor. run calls the subclass's execute only while the model reports itself loaded, so a
 * task run earlier is dropped, not queued. Subclasses change data, then call the bind helpers.
 * Each helper wraps one Callbacks call in a task and posts it to the UI executor through
 * scheduleCallbackTask. init must come before run or any bind helper, because both read mModel.
 */
package com.miui.home.launcher.model;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.maml.MaMlWidgetInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class BaseModelUpdateTask implements LauncherModel.ModelUpdateTask {
    AllAppsList mAllAppsList;
    /**
     * Package-private so subclasses can use the lists set by init directly; CategoryNameUpdateTask
     * writes to this field rather than to its method argument.
     */
    AllCategoryList mAllCategoryList;
    LauncherModel mModel;
    private Executor mUiExecutor;

    @Override
    public void init(LauncherModel launcherModel, AllAppsList appsList, AllCategoryList categoryList, Executor uiExecutor) {
        this.mModel = launcherModel;
        this.mAllAppsList = appsList;
        this.mAllCategoryList = categoryList;
        this.mUiExecutor = uiExecutor;
    }

    public abstract void execute(LauncherModel model, AllAppsList allAppsList);

    @Override
    public void run() {
        // If loading has not finished, the task does nothing and this method does not retry it.
        if (mModel.isModelLoaded()) {
            execute(mModel, mAllAppsList);
        }
    }

    public final void scheduleCallbackTask(LauncherModel.CallbackTask task) {
        // Read on the calling thread at scheduling time; the UI-side check compares against this
        // value, so a cleared or replaced Callbacks instance causes the task to be dropped rather
        // than sent to the new one.
        LauncherModel.Callbacks callbacks = mModel.getCallback();
        mUiExecutor.execute(() -> {
            // Only deliver if the callbacks have not changed since scheduling
            LauncherModel.Callbacks cb = mModel.getCallback();
            if (callbacks == cb && cb != null) {
                task.execute(callbacks);
            }
        });
    }

    public void bindAppWidgetRemoved(ArrayList<LauncherAppWidgetInfo> removedWidgets) {
        // An empty list schedules nothing, so the UI gets no call at all for it.
        if (!removedWidgets.isEmpty()) {
            scheduleCallbackTask(new LauncherModel.CallbackTask() {
                @Override
                public void execute(LauncherModel.Callbacks callbacks) {
                    callbacks.bindAppWidgetRemoved(removedWidgets);
                }
            });
        }
    }

    /** The removed apps go to the callbacks; an empty list tells them nothing. */
    public void bindAppsRemoved(ArrayList<com.miui.home.launcher.AppInfo> apps) {
        if (!apps.isEmpty()) {
            scheduleCallbackTask(callbacks -> callbacks.bindAppsRemoved(apps));
        }
    }

    public void bindAppWidgetUpdated(ArrayList<LauncherAppWidgetInfo> widgets) {
        if (!widgets.isEmpty()) {
            scheduleCallbackTask(new LauncherModel.CallbackTask() {
                @Override
                public void execute(LauncherModel.Callbacks callbacks) {
                    callbacks.bindAppWidgetUpdated(widgets);
                }
            });
        }
    }

    public void bindCategoryAdded() {
        scheduleCallbackTask(LauncherModel.Callbacks::bindCategoryAdded);
    }

    public void bindCategoryNameUpdate() {
        scheduleCallbackTask(new LauncherModel.CallbackTask() {
            @Override
            public void execute(LauncherModel.Callbacks callbacks) {
                // Runs on the UI executor just before the callback, and is skipped together with
                // it when the callbacks changed after scheduling.
                mModel.updateAppsForAppsBase();
                callbacks.bindCategoryNameUpdate();
            }
        });
    }

    public void bindCategoryOrderUpdate() {
        scheduleCallbackTask(LauncherModel.Callbacks::bindCategoryOrderUpdate);
    }

    public void bindCategoryRemoved() {
        scheduleCallbackTask(new LauncherModel.CallbackTask() {
            @Override
            public void execute(LauncherModel.Callbacks callbacks) {
                // Same ordering as bindCategoryNameUpdate: the apps refresh happens on the UI
                // executor first and only if the task is delivered.
                mModel.updateAppsForAppsBase();
                callbacks.bindCategoryRemoved();
            }
        });
    }

    public void bindCategoryUpdate(int categoryId) {
        scheduleCallbackTask(callbacks -> callbacks.bindCategoryUpdate(categoryId));
    }

    public void bindMamlWidgetRemoved(List<MaMlWidgetInfo> mamlWidgetInfoList, Runnable callback) {
        if (!mamlWidgetInfoList.isEmpty()) {
            scheduleCallbackTask(callbacks -> callbacks.bindMamlWidgetRemoved(mamlWidgetInfoList));
            // Runs at once on the calling thread, before the UI task and even if that task is
            // later dropped; it never runs for an empty list.
            callback.run();
        }
    }

    public void bindMamlWidgetUpdate(String appWidgetProviderPackage, int taskType) {
        scheduleCallbackTask(callbacks -> callbacks.bindMamlWidgetUpdate(appWidgetProviderPackage, taskType));
    }

    public void bindScreenAdded(long screenId, int screenType, int position) {
        scheduleCallbackTask(new LauncherModel.CallbackTask() {
            @Override
            public void execute(LauncherModel.Callbacks callbacks) {
                callbacks.bindScreenAdded(screenId, screenType, position);
            }
        });
    }

    public void bindScreenRemoved(long screenId) {
        scheduleCallbackTask(new LauncherModel.CallbackTask() {
            @Override
            public void execute(LauncherModel.Callbacks callbacks) {
                callbacks.bindScreenRemoved(screenId);
            }
        });
    }

    public void bindScreenTrim() {
        scheduleCallbackTask(new LauncherModel.CallbackTask() {
            @Override
            public void execute(LauncherModel.Callbacks callbacks) {
                callbacks.bindScreenTrim();
            }
        });
    }

    public void bindUpdatedApps(ArrayList<AppInfo> updatedApps, Runnable finishBindingCallback) {
        if (!updatedApps.isEmpty()) {
            scheduleCallbackTask(new LauncherModel.CallbackTask() {
                @Override
                public void execute(LauncherModel.Callbacks callbacks) {
                    callbacks.bindAppsUpdated(updatedApps);
                    // Runs on the UI executor right after bindAppsUpdated, so it is skipped when
                    // the list is empty or the callbacks changed before delivery.
                    finishBindingCallback.run();
                }
            });
        }
    }

}
