package com.miui.home.launcher.allapps.category.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.allapps.AllAppsGridAdapter;
import com.miui.home.launcher.allapps.TotalGridAdapter;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.common.messages.AllAppsSettingChangeMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A page of the drawer (a tab): one list of apps. It hears the drawer's settings change on the
 * event bus while it lives; the drawer tells it when it has slid fully up (onScrollUpEnd) and
 * when it went away (resetView).
 */
public abstract class CategoryAppListFragment extends AppsListFragment {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AsyncTaskExecutorHelper.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        AsyncTaskExecutorHelper.getEventBus().unregister(this);
        super.onDestroy();
    }

    /** The drawer went away: the list shows from its top next time. */
    public void resetView() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /** The drawer slid fully up: the icons shown tell again whether their apps are new. */
    public void onScrollUpEnd() {
        if (mRecyclerView == null) {
            return;
        }
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child.getTag() instanceof AppInfo) {
                mAllAppsStore.updateTitleTip((AppInfo) child.getTag());
            }
        }
    }

    /** The list's apps, as the search or filters leave them. */
    public com.miui.home.launcher.allapps.AlphabeticalAppsList getAppsList() {
        return mAppsList;
    }

    /**
     * A drawer setting changed: the filter by icon colour follows its switch (switched on, the
     * main page loads its apps' icons, whose colours the chips then offer), the titles and the
     * scroller the background's colour mode and alpha.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllAppsSettingChangeMessage message) {
        if (TextUtils.equals(message.getKey(), AllAppsSettingHelper.KEY_COLOR_SEARCH_ENABLE)) {
            mAppsList.setFilterAppsWithColor(AllAppsSettingHelper.getInstance().isColorSearchEnabled());
            if (AllAppsSettingHelper.getInstance().isColorSearchEnabled() && mAdapter instanceof TotalGridAdapter) {
                ((TotalGridAdapter) mAdapter).bindAllAppsForColorFilter();
            }
        } else if (AllAppsSettingHelper.isBackgroundKey(message.getKey())) {
            mAdapter.onColorModeChange(AllAppsGridAdapter.colorModeOf());
            if (mRecyclerView != null) {
                mRecyclerView.applyScrollbarColorMode();
            }
        }
    }
}
