/*
 * Feeds the arrow animation's progress into the launcher chrome. As the arrow fades in, the screen
 * indicator fades out. A reported offset lifts the indicator and, when z is true, the search bar
 * and hot seats as well.
 */
package com.miui.home.launcher.view;

import android.view.View;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.SearchBarContainer;
import com.miui.home.launcher.Workspace;
import com.miui.home.launcher.hotseats.HotSeats;

class HomeFeedContainerArrowListener implements HomeFeedArrowView.AlphaUpdateListener {
    final HomeFeedContainer container;

    HomeFeedContainerArrowListener(HomeFeedContainer homeFeedContainer) {
        this.container = homeFeedContainer;
    }

    public void onAlphaUpdate(float f) {
        Workspace workspace = HomeFeedContainer.launcherOf(this.container).getWorkspace();
        // Indicator changes apply only while the workspace shows its screen seek bar.
        if (workspace.isShowScreenSeekBar()) {
            View screenIndicator = workspace.getScreenIndicator();
            // Alpha is inverted, so arrow alpha 0.25 gives indicator alpha 0.75. The compare skips
            // setAlpha when the value is unchanged.
            f = 1.0f - f;
            if (Float.compare(screenIndicator.getAlpha(), f) != 0) {
                screenIndicator.setAlpha(f);
            }
        }
    }

    public void onTranslateY(float f, boolean z) {
        Launcher launcher = HomeFeedContainer.launcherOf(this.container);
        // Offsets are negated, so f=34 sets translationY to -34, which moves the views upwards.
        // With z false, only the screen indicator moves.
        if (z) {
            SearchBarContainer searchBarContainer = launcher.getSearchBarContainer();
            if (searchBarContainer != null) {
                searchBarContainer.setTranslationY(-f);
            }
            HotSeats hotSeats = launcher.getHotSeats();
            if (hotSeats != null) {
                hotSeats.setTranslationY(-f);
            }
        }
        Workspace workspace = launcher.getWorkspace();
        if (workspace.isShowScreenSeekBar()) {
            View screenIndicator = workspace.getScreenIndicator();
            if (screenIndicator != null) {
                screenIndicator.setTranslationY(-f);
            }
        }
    }
}
