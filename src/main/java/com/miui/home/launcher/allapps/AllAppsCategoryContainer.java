package com.miui.home.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miui.home.R;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.allapps.category.fragment.AllAppsListFragment;
import com.miui.home.launcher.allapps.category.fragment.AppCategoryListFragment;
import com.miui.home.launcher.allapps.category.fragment.CategoryAppListFragment;
import com.miui.home.launcher.util.ComponentKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's pages under tabs: the main page of all apps first, then one page per category
 * (the category provider's, by priority) and one for the work profile's apps when it has any.
 * The tabs show only when there is more than the main page, and hide while a search runs, whose
 * results the main page shows. Only the page shown exists, as a fragment of the launcher in
 * R.id.category_content.
 */
public class AllAppsCategoryContainer extends LinearLayout {
    private Launcher mLauncher;
    private ViewGroup mTabs;
    /** The category id of each tab after the main page's. */
    private final List<Integer> mTabCategoryIds = new ArrayList<>();
    private int mSelected = -1;
    private boolean mSearching;
    private final StringCache mStringCache = new StringCache();
    private Runnable mOnMainPageCreated;

    public AllAppsCategoryContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLauncher = (Launcher) getContext();
        mTabs = findViewById(R.id.category_tabs);
        mTabs.setOnFocusChangeListener(new AllAppsCategoryContainer$TabsFocusListener(this));
        mStringCache.loadStrings(getContext());
    }

    /** The tabs' strip took the keyboard's focus: it goes on to the tab shown. */
    void onTabsFocusChange(View view, boolean hasFocus) {
        if (hasFocus && mSelected >= 0 && mSelected < mTabs.getChildCount()) {
            mTabs.getChildAt(mSelected).requestFocus();
        }
    }

    /** Told each time a new main page (its list) comes, e.g. to hand its list to the colour filter. */
    void setOnMainPageCreated(Runnable runnable) {
        mOnMainPageCreated = runnable;
    }

    /** The categories to show tabs for, and whether the work profile has apps. */
    public void setCategories(List<CategoryInfo> categories, boolean hasWorkApps) {
        int selectedId = mSelected > 0 ? mTabCategoryIds.get(mSelected - 1) : 0;
        mTabCategoryIds.clear();
        mTabs.removeAllViews();
        addTab(getContext().getString(R.string.all_apps_tab_all));
        for (CategoryInfo category : categories) {
            mTabCategoryIds.add(category.getCategoryId());
            addTab(category.getCategoryName());
        }
        if (hasWorkApps) {
            mTabCategoryIds.add(AppCategoryListFragment.WORK_PROFILE);
            addTab(mStringCache.workProfileTab);
        }
        mTabs.setVisibility(mTabCategoryIds.isEmpty() || mSearching ? GONE : VISIBLE);
        int index = mSelected > 0 ? mTabCategoryIds.indexOf(selectedId) + 1 : 0;
        if (mSelected > 0 && index > 0) {
            // the category shown stays; only its tab may have moved
            mSelected = index;
            updateTabsSelection();
        } else {
            selectPage(index);
        }
    }

    private void addTab(String title) {
        TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.all_apps_category_tab, mTabs, false);
        tab.setText(title);
        tab.setTextColor(AllAppsGridAdapter.textColorOf(getContext()));
        int index = mTabs.getChildCount();
        tab.setOnClickListener(v -> selectPage(index));
        mTabs.addView(tab);
    }

    /** The tabs' titles in the drawer's text colour, as its settings have it now. */
    void updateTabsTextColor() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(AllAppsGridAdapter.textColorOf(getContext()));
        }
    }

    /** Shows the page of the tab: 0 the main page, then the categories in the tabs' order. */
    public void selectPage(int index) {
        if (index == mSelected && getCurrentPage() != null) {
            return;
        }
        mSelected = index;
        Fragment page = index == 0 ? new AllAppsListFragment() : AppCategoryListFragment.newInstance(mTabCategoryIds.get(index - 1));
        FragmentManager fm = mLauncher.getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.category_content, page).commitNowAllowingStateLoss();
        updateTabsSelection();
        if (index == 0 && mOnMainPageCreated != null) {
            mOnMainPageCreated.run();
        }
    }

    private void updateTabsSelection() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == mSelected);
        }
    }

    public boolean isInMainPage() {
        return mSelected == 0;
    }

    /** The page shown; null before the first. */
    public CategoryAppListFragment getCurrentPage() {
        Fragment page = mLauncher.getSupportFragmentManager().findFragmentById(R.id.category_content);
        return page instanceof CategoryAppListFragment ? (CategoryAppListFragment) page : null;
    }

    /** The list of the main page; null before it exists. */
    public AlphabeticalAppsList getMainAppsList() {
        CategoryAppListFragment page = getCurrentPage();
        return isInMainPage() && page != null ? page.getAppsList() : null;
    }

    /** A search's results show on the main page, without the tabs. */
    public void onSearchResult(String query, ArrayList<ComponentKey> apps) {
        mSearching = true;
        mTabs.setVisibility(GONE);
        selectPage(0);
        AlphabeticalAppsList list = getMainAppsList();
        list.setQuery(query);
        list.setOrderedFilter(apps);
    }

    /** The search ended: the main page shows all apps again, with the tabs. */
    public void clearSearchResult() {
        mSearching = false;
        mTabs.setVisibility(mTabCategoryIds.isEmpty() ? GONE : VISIBLE);
        AlphabeticalAppsList list = getMainAppsList();
        if (list != null) {
            list.setQuery("");
            list.setOrderedFilter(null);
        }
    }

    public void onScrollUpEnd() {
        CategoryAppListFragment page = getCurrentPage();
        if (page != null) {
            page.onScrollUpEnd();
        }
    }

    /** The drawer went away: the main page shows next time, from its top. */
    public void resetView() {
        selectPage(0);
        CategoryAppListFragment page = getCurrentPage();
        if (page != null) {
            page.resetView();
        }
    }
}
