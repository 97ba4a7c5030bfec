package com.miui.home.launcher.hotseats;

import com.miui.home.launcher.PairShortcutInfo;

import java.util.List;

/**
 * Where the list dock (HotSeatsList) gets the recently used apps it shows beside its own items:
 * single apps and pairs of apps used together. The source tells the bound container when they
 * change.
 */
public interface HotSeatsListRecentsAppProvider {
    /** Shows the recommended apps; hears when they change. */
    interface RecommendContainer {
        void onRecommendUpdate();
    }

    void bindRecommendContainer(RecommendContainer container);

    /** The apps to recommend, most relevant first; an item without a second app is a single app. */
    List<PairShortcutInfo> getRecommendApps();
}
