package com.miui.home.launcher.allapps.category.fragment;

import com.miui.home.R;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.AllAppsGridAdapter;
import com.miui.home.launcher.allapps.AlphabeticalAppsList;
import com.miui.home.launcher.allapps.TotalGridAdapter;

/**
 * The drawer's first page: every app, the recommended ones first, and the search's results
 * while a search runs.
 */
public class AllAppsListFragment extends RecommendCategoryAppListFragment {
    @Override
    public AllAppsGridAdapter onCreateAdapter(Launcher launcher, AlphabeticalAppsList alphabeticalAppsList) {
        return new TotalGridAdapter(launcher, alphabeticalAppsList, AllAppsGridAdapter.colorModeOf(),
                launcher.getResources().getDimensionPixelSize(R.dimen.all_apps_list_top_space));
    }
}
