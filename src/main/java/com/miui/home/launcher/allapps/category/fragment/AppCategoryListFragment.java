package com.miui.home.launcher.allapps.category.fragment;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Process;

import com.miui.home.LauncherDecoupleHelper;
import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.AllAppsGridAdapter;
import com.miui.home.launcher.allapps.AlphabeticalAppsList;
import com.miui.home.launcher.util.ItemInfoMatcher;

/**
 * A page of the drawer for one category: the apps that fall into it (its id is the argument
 * "category_id"), or, for WORK_PROFILE, the apps of the user's other profiles.
 */
public class AppCategoryListFragment extends CategoryAppListFragment {
    private static final String ARG_CATEGORY_ID = "category_id";
    /** The page of the apps of the work profile, which is no category of the provider. */
    public static final int WORK_PROFILE = Integer.MAX_VALUE;

    public static AppCategoryListFragment newInstance(int categoryId) {
        AppCategoryListFragment fragment = new AppCategoryListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public int getCategoryId() {
        return requireArguments().getInt(ARG_CATEGORY_ID);
    }

    @Override
    public AllAppsGridAdapter onCreateAdapter(Launcher launcher, AlphabeticalAppsList alphabeticalAppsList) {
        return new AllAppsGridAdapter(launcher, alphabeticalAppsList, AllAppsGridAdapter.colorModeOf(),
                launcher.getResources().getDimensionPixelSize(R.dimen.all_apps_list_top_space));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int categoryId = getCategoryId();
        ItemInfoMatcher shown = LauncherDecoupleHelper.INSTANCE.getAppListFilter();
        mAppsList.updateItemFilter(new ItemInfoMatcher() {
            @Override
            public boolean matches(ItemInfo info, ComponentName cn) {
                boolean inPage = categoryId == WORK_PROFILE ? !Process.myUserHandle().equals(info.getUser())
                        : info instanceof AppInfo && ((AppInfo) info).getCategoryId() == categoryId;
                return inPage && shown.matches(info, cn);
            }
        });
    }
}
