/*
 * Extends the category list with a recommended-apps section at its top. It records the adapter
 * position of the last clicked or long-clicked icon, and getAnimateTarget and
 * getShowingShortcutIcon use that position to search visible children from the top or from the
 * bottom. As a result, an app shown both as a recommendation and in the main list resolves to the
 * copy nearer the touched area. The show-recommend flag follows the setting at creation and
 * whenever a message for that key arrives.
 */
package com.miui.home.launcher.allapps.category.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.common.messages.AllAppsSettingChangeMessage;
import com.miui.home.launcher.util.UiThreadHelper;

import java.util.Collections;

public abstract class RecommendCategoryAppListFragment extends CategoryAppListFragment {

    /**
     * Adapter position of the last touched icon, 0 when the view had no holder; it starts at 0, so
     * searches begin from the top until a click happens.
     */
    private int mLastClickPosition;
    /**
     * Set by onScrollUpEnd and cleared on every resetView.
     */
    private boolean isShow;

    // Searches the visible children from the first one when isRecommend is set, otherwise from the last one.
    private View findViewByItemInfo(ItemInfo itemInfo, boolean isRecommend) {
        // With 10 children, a recommend search walks indices 0 to 9 and any other walks 9 to 0;
        // the first child matching by instance or by component and user wins.
        int childCount = isRecommend ? 0 : mRecyclerView.getChildCount() - 1;
        int end = isRecommend ? mRecyclerView.getChildCount() - 1 : 0;
        while (isRecommend ? childCount <= end : childCount >= end) {
            View childAt = mRecyclerView.getChildAt(childCount);
            // A null child ends the whole search with no result.
            if (childAt == null)
                return null;
            if (childAt.getTag() == itemInfo)
                return childAt;
            if (childAt.getTag() instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) childAt.getTag();
                if (appInfo.componentName.equals(itemInfo.getTargetComponent()) && appInfo.getUser().equals(itemInfo.getUser())) {
                    return childAt;
                }
            }
            if (isRecommend) {
                childCount++;
            } else {
                childCount--;
            }
        }
        return null;
    }

    public View getAnimateTarget(DragObject dragObject) {
        ItemInfo dragInfoCopy = dragObject.getDragInfo();
        // Positions up to and including the recommend count search from the top; with a count of
        // 4, a last click at position 4 still starts from the first child.
        return findViewByItemInfo(dragInfoCopy, mLastClickPosition <= DeviceConfig.getAllAppsRecommendCount());
    }

    public void resetView() {
        super.resetView();
        // The list is refreshed only if it was scrolled to its top end since the last reset and
        // recommendations are enabled; the flag is cleared either way.
        if (isShow && AllAppsSettingHelper.getInstance().isRecommendAppsEnable()) {
            this.mAppsList.onAppsUpdated(1, Collections.emptyList());
        }
        isShow = false;
    }

    @Override
    public void onScrollUpEnd() {
        super.onScrollUpEnd();
        isShow = true;
    }

    @Override
    protected ShortcutIcon getShowingShortcutIcon(AppInfo appInfo) {
        return (ShortcutIcon) findViewByItemInfo(appInfo, mLastClickPosition <= DeviceConfig.getAllAppsRecommendCount());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate because mAppsList is built there.
        mAppsList.setShowRecommendApps(AllAppsSettingHelper.getInstance().isRecommendAppsEnable());
    }

    public void onClick(View view) {
        UiThreadHelper.hideKeyboardAsync(getContext(), view.getWindowToken());
        mLauncher.onClick(view);
        RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(view);
        if (childViewHolder != null) {
            mLastClickPosition = childViewHolder.getAdapterPosition();
        } else {
            mLastClickPosition = 0;
        }
        // With a recommend count of 4, clicks at positions 0 to 3 are tracked as recommend, but
        // only while the list is showing recommendations.
        if (mAppsList.isShowRecommendApps() && mLastClickPosition < DeviceConfig.getAllAppsRecommendCount()) {
            AnalyticalDataCollector.trackAllAppsClick("recommend");
        } else {
            AnalyticalDataCollector.trackAllAppsClick("apps");
        }
    }

    public boolean onLongClick(View view) {
        RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(view);
        // The position is recorded before delegating, so a drag that follows finds the copy that
        // was touched.
        if (childViewHolder != null) {
            mLastClickPosition = childViewHolder.getAdapterPosition();
        } else {
            mLastClickPosition = 0;
        }
        return super.onLongClick(view);
    }

    @Override
    public void onMessageEvent(AllAppsSettingChangeMessage allAppsSettingChangeMessage) {
        super.onMessageEvent(allAppsSettingChangeMessage);
        // Only the recommend_app_enable key updates the flag; the superclass handles the message
        // first for every key.
        if (TextUtils.equals(allAppsSettingChangeMessage.getKey(), "recommend_app_enable")) {
            this.mAppsList.setShowRecommendApps(AllAppsSettingHelper.getInstance().isRecommendAppsEnable());
        }
    }
}
