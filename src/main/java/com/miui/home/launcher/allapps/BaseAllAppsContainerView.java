package com.miui.home.launcher.allapps;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.view.BranchContainerView;
import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.ColorFilterContainerView;
import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.DragSource;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.allapps.category.fragment.AppCategoryListFragment;
import com.miui.home.launcher.allapps.search.AllAppsSearchBarController;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.common.messages.AllAppsSettingChangeMessage;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app drawer over the home screen (LauncherState.ALL_APPS): its search box, the colour
 * filter under it, the commercial banners, and the pages of apps under tabs
 * (AllAppsCategoryContainer). A query typed in the box shows its results on the main page; the
 * container that the global launcher's search shows in (mSearchContainer) is there while the box
 * has the focus with the Branch search on. Apps are dragged out of it onto the home screen: it is
 * the drag's source. While attached it hears the drawer's settings change on the event bus.
 */
public abstract class BaseAllAppsContainerView extends LinearLayout implements DragSource, AllAppsSearchBarController.Callbacks {
    protected final Launcher mLauncher;
    protected AllAppsSearchBarController mSearchBarController;
    protected AllAppsCategoryContainer mCategoryContainer;
    protected ColorFilterContainerView mColorFilterContainerView;
    protected View mSearchContainer;
    protected BranchContainerView mBranchContainerView;
    private EditText mSearchInput;
    private View mSearchBar;

    public BaseAllAppsContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mLauncher = (Launcher) context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSearchBar = findViewById(R.id.all_apps_search_bar);
        mSearchInput = findViewById(R.id.all_apps_search_input);
        mColorFilterContainerView = findViewById(R.id.color_filter_container);
        mBranchContainerView = findViewById(R.id.branch_container);
        mCategoryContainer = findViewById(R.id.all_apps_category_container);
        mSearchContainer = findViewById(R.id.search_container);
        mSearchBarController = new AllAppsSearchBarController();
        mSearchBarController.initialize(mSearchInput, this, mLauncher.getAllAppsStore());
        mSearchInput.setOnFocusChangeListener(new BaseAllAppsContainerView$SearchFocusListener(this));
        mCategoryContainer.setOnMainPageCreated(() -> mColorFilterContainerView.setApps(mCategoryContainer.getMainAppsList()));
        applyColorMode();
    }

    /**
     * The search box took or lost the focus: while it has it the colour chips give way; the
     * global launcher's search shows while the box is empty with the Branch search on.
     */
    void onSearchFocusChange(View view, boolean hasFocus) {
        boolean idle = mSearchBarController.getQuery().isEmpty();
        mColorFilterContainerView.changeSearchBarState(!hasFocus && idle);
        mSearchContainer.setVisibility(hasFocus && idle && BranchInterface.branchSearchIns().isBranchOpen() ? VISIBLE : GONE);
    }

    /** The background and text in the drawer's colour mode and alpha, as its settings have them. */
    private void applyColorMode() {
        AllAppsColorMode mode = AllAppsGridAdapter.colorModeOf();
        int alpha = AllAppsSettingHelper.getInstance().getBackgroundAlpha();
        setBackgroundColor(mode.getBackgroundColor(getContext(), alpha));
        mSearchInput.setTextColor(mode.getScrollerTextColor(getContext(), alpha));
        mCategoryContainer.updateTabsTextColor();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AsyncTaskExecutorHelper.getEventBus().unregister(this);
    }

    /**
     * A drawer setting changed (its settings screens are in this process): the colours follow the
     * background's colour mode and alpha, the colour chips the filter's switch (switched on, the
     * main page works the icons' colours out once it has loaded them).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllAppsSettingChangeMessage message) {
        if (TextUtils.equals(message.getKey(), AllAppsSettingHelper.KEY_COLOR_SEARCH_ENABLE)) {
            mColorFilterContainerView.changeSearchBarState(!mSearchBarController.isSearchFieldFocused() && !isSearching());
        } else if (AllAppsSettingHelper.isBackgroundKey(message.getKey())) {
            applyColorMode();
        }
    }

    /** The box the user types a search in. */
    public View getSearchBarView() {
        return mSearchBar;
    }

    /** The model bound the apps (already in the store) and the categories: the tabs follow. */
    public void setCategories(List<CategoryInfo> categories) {
        boolean hasWorkApps = false;
        for (AppInfo app : mLauncher.getAllAppsStore().getApps()) {
            hasWorkApps |= !Process.myUserHandle().equals(app.getUser());
        }
        mCategoryContainer.setCategories(categories, hasWorkApps);
        refreshColorFilterContainerView();
    }

    @Override
    public void onSearchResult(String query, ArrayList<ComponentKey> apps) {
        mCategoryContainer.onSearchResult(query, apps);
        mColorFilterContainerView.changeSearchBarState(false);
        mSearchContainer.setVisibility(GONE);
    }

    @Override
    public void clearSearchResult() {
        mCategoryContainer.clearSearchResult();
        mColorFilterContainerView.changeSearchBarState(!mSearchBarController.isSearchFieldFocused());
    }

    /** Whether a query is typed in the search box. */
    public boolean isSearching() {
        return !mSearchBarController.getQuery().isEmpty();
    }

    /** The drawer slid fully up (in ALL_APPS): its page and the commercial content learn it. */
    public void onScrollUpEnd() {
        mCategoryContainer.onScrollUpEnd();
        initBranchOnScrollUpEnd(mLauncher.getStateManager().getState(), true);
    }

    public abstract void initBranchOnScrollUpEnd(LauncherState launcherState, boolean z);

    /** The drawer went away: the search ends and the main page shows next time, from its top. */
    public void onHidden() {
        mSearchBarController.reset();
        mCategoryContainer.resetView();
    }

    /** Commercial content was switched on or off: its banners show only while on. */
    public void setCommercialEnabled(boolean enabled) {
        if (!enabled) {
            mBranchContainerView.setVisibility(GONE);
        }
    }

    /** An app dragged out of the drawer was dropped (or not): its icon comes back into the list. */
    @Override
    public void onDropCompleted(View target, DragObject dragObject, boolean success) {
        post(new BaseAllAppsContainerView$ShowOriginalViewAction(dragObject));
    }

    static void showOriginalView(DragObject dragObject) {
        dragObject.getOriginalView().setVisibility(VISIBLE);
    }

    /**
     * The apps' icons are loaded: the colour of each icon not yet worked out (every icon's when
     * force) is worked out off the main thread, then the colour filter offers the colours found.
     */
    public void updateAppsColorInfo(boolean force) {
        List<AppInfo> apps = new ArrayList<>(mLauncher.getAllAppsStore().getApps());
        int selected = mColorFilterContainerView.getSelectedColor();
        Observable.fromCallable(() -> colorTypesOf(apps, force))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAllAppsContainerView$ColorTypesFoundConsumer(this, selected, force));
    }

    private static TreeSet<Integer> colorTypesOf(List<AppInfo> apps, boolean force) {
        TreeSet<Integer> types = new TreeSet<>();
        for (AppInfo app : apps) {
            if ((force || app.getIconColorType() == 0) && app.getIconDrawable() != null) {
                app.setIconColorType(ColorFilterContainerView.computeColorType(app.getIconDrawable()));
            }
            if (app.getIconColorType() != 0) {
                types.add(app.getIconColorType());
            }
        }
        return types;
    }

    /** The colours found; a picked colour no app has any more is let go of. */
    void onColorTypesFound(int selected, boolean force, TreeSet<Integer> types) {
        mColorFilterContainerView.setColorTypes(types);
        if (selected != 0 && !types.contains(selected) && selected == mColorFilterContainerView.getSelectedColor()) {
            mColorFilterContainerView.selectColor(selected);
        }
    }

    /** The colour filter offers the colours known of the apps' icons now. */
    public void refreshColorFilterContainerView() {
        List<AppInfo> apps = new ArrayList<>(mLauncher.getAllAppsStore().getApps());
        Observable.fromCallable(() -> {
            TreeSet<Integer> types = new TreeSet<>();
            for (AppInfo app : apps) {
                if (app.getIconColorType() != 0) {
                    types.add(app.getIconColorType());
                }
            }
            return types;
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAllAppsContainerView$ColorTypesConsumer(this));
    }

    void showColorTypes(TreeSet<Integer> types) {
        mColorFilterContainerView.setColorTypes(types);
    }
}
