/*
 * Binder callback that the wrapper registers with the shell's recent tasks in setProxyByBundle.
 * Each change makes the recents model reload in the background, then posts a
 * RecentTasksChangedEvent to subscribers of the shared event bus.
 */
package com.miui.home.recents;

import com.android.wm.shell.recents.IRecentTasksListener.Stub;
import com.miui.home.launcher.Application;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.messages.RecentTasksChangedEvent;

class SystemUiProxyWrapper$RecentTasksListener extends Stub {
    final SystemUiProxyWrapper wrapper;

    SystemUiProxyWrapper$RecentTasksListener(SystemUiProxyWrapper systemUiProxyWrapper) {
        this.wrapper = systemUiProxyWrapper;
    }

    public void onRecentTasksChanged() {
        RecentsModel.getInstance(Application.getInstance()).onTaskStackChangedBackground();
        AsyncTaskExecutorHelper.getEventBus().post(new RecentTasksChangedEvent());
    }
}
