/*
 * A concrete all-apps container that exposes the inherited search bar controller. When the view
 * becomes visible, it may restore the search bar state through the color filter container. Once
 * commercial setup completes after a scroll-up, it also passes banner data to the branch
 * container.
 */
package com.miui.home.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mi.globallauncher.advertise.BannerInfo;
import com.mi.globallauncher.manager.BranchInterface;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.allapps.search.AllAppsSearchBarController;
import com.miui.home.launcher.common.DrawerFeature;
import com.miui.home.launcher.common.FeatureManager;

import java.util.List;
import java.util.function.Consumer;

public class AllAppsContainerView extends BaseAllAppsContainerView {
    public AllAppsContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AllAppsSearchBarController getSearchBarController() {
        return this.mSearchBarController;
    }

    protected void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        // The search bar state changes only when all five conditions hold: the view became
        // VISIBLE, the category container is on its main page, color filtering is enabled, the
        // launcher search bar is visible, and the search container is not.
        if (i == View.VISIBLE && this.mCategoryContainer.isInMainPage() && this.mColorFilterContainerView.isColorFilterEnabled() && this.mLauncher.getSearchBar().getVisibility() == View.VISIBLE && this.mSearchContainer.getVisibility() != View.VISIBLE) {
            this.mColorFilterContainerView.changeSearchBarState(true);
        }
    }

    /**
     * launcherState and z are the values captured when this method was called, not the state at
     * callback time. The commercial feature flag, however, is read when the callback fires: if it
     * is off, the all-apps controller is told false; if it is on, banners are set only for
     * ALL_APPS with z true.
     */
    public void initBranchOnScrollUpEnd(LauncherState launcherState, boolean z) {
        BranchInterface.getCommercialInit().initBranchOnScrollUpEnd(new Consumer<List<BannerInfo>>() {
            @Override
            public void accept(List<BannerInfo> list) {
                Boolean bool = (Boolean) FeatureManager.getFeature(DrawerFeature.TypeKey.COMMERCIAL);
                if (!bool.booleanValue()) {
                    AllAppsContainerView.this.mLauncher.getAllAppsController().onEnableChanged(bool.booleanValue());
                } else if (launcherState == LauncherState.ALL_APPS && z) {
                    AllAppsContainerView.this.mBranchContainerView.setData(list);
                }
            }
        });
    }
}
