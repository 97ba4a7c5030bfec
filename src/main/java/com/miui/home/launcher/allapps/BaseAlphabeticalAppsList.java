/*
 * Builds the flat list of items the all-apps grid shows and keeps it in step with the app store it
 * listens to. Each store update, or a change of item filter, search results, edit flag or
 * recommendation flag, rereads the store's apps, sorts them, optionally regroups them by section
 * for a Simplified Chinese locale, and then refillAdapterItems turns them into AdapterItems:
 * recommended apps, search headers, one icon per app with fast-scroll sections, and empty-search
 * and edit items. Row indices and fast-scroller touch fractions are then computed, and a copy of
 * the list goes to the adapter through submitList. The build cursors are instance fields shared by
 * refillAdapterItems, the color filter pass and the later Branch search callbacks, so those
 * callbacks add to the last build. During a search the item list is kept in reversed order.
 */
package com.miui.home.launcher.allapps;

import android.text.TextUtils;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import com.mi.globallauncher.BranchAppListDataManager;
import com.mi.globallauncher.BranchClientImplement;
import com.mi.globallauncher.manager.BranchInterface;
import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.MainThreadExecutor;
import com.miui.home.launcher.allapps.recommend.RecommendAppProviderManager;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.compat.AlphabeticIndexCompat;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.launcher.util.ItemInfoMatcher;
import com.miui.home.launcher.util.LabelComparator;

import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchLocalSearchResult;
import io.branch.search.BranchSearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import miuix.os.Build;

public abstract class BaseAlphabeticalAppsList implements AllAppsStore.OnUpdateListener {
    private final Launcher mLauncher;
    private final AllAppsStore mAllAppsStore;
    /**
     * The store's apps that passed the item filter, sorted; this is the source of the icon items
     * when no search is active.
     */
    protected final List<AppInfo> mApps = new ArrayList<>();
    /**
     * Filled by onAppsUpdated or replaced wholesale by mRecommendAppListener; shown only while
     * mShowRecommendApps is set.
     */
    private final List<AppInfo> mRecommendApps = new ArrayList<>();

    protected AllAppsGridAdapter mAdapter;
    private AlphabeticIndexCompat mIndexer;
    private AppInfoComparator mAppNameComparator;
    private ItemInfoMatcher mItemFilter;
    /**
     * The AppInfo of each app icon item in the last build, in the same order as mAdapterItems (and
     * reversed with it during a search).
     */
    protected final List<AppInfo> mFilteredApps = new ArrayList<>();
    protected final ArrayList<AdapterItem> mAdapterItems = new ArrayList<>();
    /**
     * One entry per run of equal section names in the last build, plus a "#" entry for the
     * recommended block; each entry points at the first item of its run.
     */
    protected final List<FastScrollSectionInfo> mFastScrollerSections = new ArrayList<>();
    /**
     * Memo from a label to its computed section name, so the indexer runs once per distinct label.
     */
    private HashMap<CharSequence, String> mCachedSectionNames = new HashMap<>();
    /**
     * Prediction updates replace the recommended apps and rebuild the items at once, without
     * rereading the store.
     */
    private RecommendAppProviderManager.OnRecommendAppsChangedListener mRecommendAppListener = apps -> {
        mRecommendApps.clear();
        mRecommendApps.addAll(apps);
        updateAdapterItems();
    };

    /**
     * Starts empty rather than null, so the Branch calls in refillAdapterItems get a string even
     * before setQuery runs.
     */
    private String mQuery = "";
    /**
     * Null means no search is active; a non-null list, even an empty one, makes hasFilter true and
     * orders the results.
     */
    private ArrayList<ComponentKey> mSearchResults;
    public boolean mShowRecommendApps;
    /**
     * Count of icon rows from the last build that had a non-zero column count; it keeps its old
     * value when the column count is zero.
     */
    private int mNumAppRowsInAdapter;
    public boolean mShowEdit;
    /**
     * Starts from the color search setting; the color pass runs only when this is set and
     * mColorFilterType is non-zero.
     */
    public boolean mFilterAppsWithColor;
    // 0 means no color filter is applied
    private int mColorFilterType = 0;

    /**
     * Registers this list with the store, so onDestroy must be called to remove it again.
     */
    public BaseAlphabeticalAppsList(Launcher launcher, AllAppsStore appsStore) {
        mAllAppsStore = appsStore;
        mLauncher = launcher;
        mIndexer = new AlphabeticIndexCompat(launcher);
        mAppNameComparator = new AppInfoComparator(launcher);
        mAllAppsStore.addUpdateListener(this);
        mFilterAppsWithColor = AllAppsSettingHelper.getInstance().isColorSearchEnabled();
    }

    int getNumAppRows() {
        return mNumAppRowsInAdapter;
    }

    public boolean hasFilter() {
        return mSearchResults != null;
    }

    public boolean isShowRecommendApps() {
        return mShowRecommendApps;
    }

    /**
     * Rebuilds from the store's full app list whatever the arguments are; callers in this class
     * pass 1 and an empty list.
     */
    @Override
    public void onAppsUpdated(int updateType, List<AppInfo> appList) {
        mApps.clear();
        for (AppInfo info : mAllAppsStore.getApps()) {
            // While a search is active every app is kept regardless of the item filter, because
            // the search results choose the apps instead.
            if(mItemFilter == null || mItemFilter.matches(info, null) || hasFilter()) {
                mApps.add(info);
            }
        }
        sortApps();
        mRecommendApps.clear();
        // Recommendations are taken only with the flag on, no search and drawer mode; otherwise
        // mRecommendApps stays empty and no recommend block is built.
        if (mShowRecommendApps && !hasFilter() && LauncherModeController.isDrawerMode()) {
            mRecommendApps.addAll(RecommendAppProviderManager.getInstance().getRecommendApps(mApps));
            RecommendAppProviderManager.getInstance().setPredictAppListener(mRecommendAppListener);
        }
        // The TreeMap groups the sorted apps by section name and orders the groups with
        // LabelComparator; each group keeps its order from sortApps, so each section forms one
        // contiguous run and gets one fast-scroll entry.
        if (mLauncher.getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            TreeMap<String, List<AppInfo>> sortedAppsMap = new TreeMap<>(new LabelComparator());
            for (AppInfo appInfo : mApps) {
                String title = getAndUpdateCachedSectionName(appInfo.getLable());
                List<AppInfo> sectionAppList = sortedAppsMap.get(title);
                if (sectionAppList == null) {
                    sectionAppList = new ArrayList<>();
                    sortedAppsMap.put(title, sectionAppList);
                }
                sectionAppList.add(appInfo);
            }
            mApps.clear();
            for (Map.Entry<String, List<AppInfo>> entry : sortedAppsMap.entrySet()) {
                mApps.addAll(entry.getValue());
            }
        } else {
            // Other locales keep the comparator order and only warm the section name cache.
            for (AppInfo info : mApps) {
                getAndUpdateCachedSectionName(info.getLable());
            }
        }
        // With a color selected the build goes through the color path, so the adapter learns that
        // a color filter is active.
        if (mFilterAppsWithColor && mColorFilterType != 0) {
            updateAdapterItemsFromColor();
        } else {
            updateAdapterItems();
        }
    }

    /**
     * Turning the option on or off clears any selected color and rebuilds through the plain path.
     */
    public void setFilterAppsWithColor(boolean filterAppsWithColor) {
        mFilterAppsWithColor = filterAppsWithColor;
        mColorFilterType = 0;
        updateAdapterItems();
    }

    protected void sortApps() {
        Collections.sort(mApps, mAppNameComparator);
    }

    public boolean setOrderedFilter(ArrayList<ComponentKey> result) {
        // A new list object triggers a rebuild even when its contents are equal; the result is
        // true only when the contents differ. Example: null to an empty list gives true, and a
        // list to an equal copy rebuilds but gives false.
        if (mSearchResults != result) {
            boolean same = mSearchResults != null && mSearchResults.equals(result);
            mSearchResults = result;
            onAppsUpdated(1, Collections.<AppInfo> emptyList());
            return !same;
        }
        return false;
    }

    /**
     * Rerunning onAppsUpdated applies the new matcher at once; passing null keeps every app.
     */
    public void updateItemFilter(ItemInfoMatcher matcher) {
        this.mItemFilter = matcher;
        onAppsUpdated(1, Collections.<AppInfo> emptyList());
    }

    List<FastScrollSectionInfo> getFastScrollerSections() {
        return mFastScrollerSections;
    }

    protected void updateAdapterItems() {
        refillAdapterItems();
        refreshRecyclerView();
    }

    protected void updateAdapterItemsFromColor() {
        refillAdapterItems();
        refreshRecyclerViewFromColor();
    }

    /**
     * Labels are the map keys, so two apps with equal labels share one computation.
     */
    protected String getAndUpdateCachedSectionName(CharSequence title) {
        String sectionName = mCachedSectionNames.get(title);
        if (sectionName == null) {
            sectionName = mIndexer.computeSectionName(title);
            mCachedSectionNames.put(title, sectionName);
        }
        return sectionName;
    }

    /**
     * Build cursors shared with handleAdapterWithColorFilter, onBranchLocalSearchComplete and the
     * Branch append callback: they reset at the start of each refill, and later additions go on
     * from the values the last refill left.
     */
    int position = 0;
    int appIndex = 0;
    String lastSectionName = null;
    FastScrollSectionInfo lastFastScrollerSectionInfo = null;
    protected void refillAdapterItems() {
        lastSectionName = null;
        lastFastScrollerSectionInfo = null;
        position = 0;
        appIndex = 0;
        // Taken before mAdapterItems is cleared, so items the Branch manager wants to keep for
        // this query can be added back further down.
        List<AdapterItem> noneAppItem = BranchAppListDataManager.getInstance().keepItemList(mQuery, mAdapterItems);

        mFilteredApps.clear();
        mFastScrollerSections.clear();

        // Recreate the filtered and sectioned apps (for convenience for the grid layout) from the
        // ordered set of current apps
        mAdapterItems.clear();
        // The recommended block takes the first positions, under the "#" section, with a recommend
        // divider after it.
        if (mShowRecommendApps) {
            if (!mRecommendApps.isEmpty()) {
                String recommendSectionTitle = "#";
                lastFastScrollerSectionInfo = new FastScrollSectionInfo(recommendSectionTitle);
                mFastScrollerSections.add(lastFastScrollerSectionInfo);
                for (AppInfo info : mRecommendApps) {
                    AdapterItem item = AdapterItem.asApp(position++, recommendSectionTitle, info, appIndex++, true);
                    if (lastFastScrollerSectionInfo.fastScrollToItem == null) {
                        lastFastScrollerSectionInfo.fastScrollToItem = item;
                    }
                    mAdapterItems.add(item);
                    mFilteredApps.add(info);
                    // position counts from zero here, so the block is capped at
                    // getAllAppsRecommendCount items. Example: with a count of 4, apps go to
                    // positions 0 to 3, the loop stops, and the divider takes position 4.
                    if (position >= DeviceConfig.getAllAppsRecommendCount()) {
                        break;
                    }
                }
                mAdapterItems.add(AdapterItem.asRecommendDivider(position++));
            }
        }

        List<AppInfo> apps = getFiltersAppInfos();
        // The market search and "all" title items come only when a search found apps; a search
        // with no apps gets the empty-search handling further down.
        if (hasFilter() && !apps.isEmpty()) {
            if (!Build.IS_PELMELIO_LAUNCHER || !BranchInterface.branchSearchIns().isChangeToDrawerByDefault()) {
                mAdapterItems.add(AdapterItem.asMarketSearch(position++));
            }
            mAdapterItems.add(AdapterItem.asAllAppsTitle(position++, Application.getInstance().getResources().getString(R.string.search_title_all)));
        }

        for (AppInfo info : apps) {
            // Add the section header if necessary
            String sectionName = getAndUpdateCachedSectionName(info.getLable());
            if (!sectionName.equals(lastSectionName)) {
                lastSectionName = sectionName;
                lastFastScrollerSectionInfo = new FastScrollSectionInfo(sectionName);
                mFastScrollerSections.add(lastFastScrollerSectionInfo);
            }

            // Create an app item
            AdapterItem item = AdapterItem.asApp(position++, sectionName, info, appIndex++, false);
            if (lastFastScrollerSectionInfo.fastScrollToItem == null) {
                lastFastScrollerSectionInfo.fastScrollToItem = item;
            }
            mAdapterItems.add(item);
            mFilteredApps.add(info);
        }
        // With a color selected this discards the items built so far and keeps only apps of that
        // icon color.
        handleAdapterWithColorFilter();

        if (hasFilter()) {
            // The Branch search gets the query first; only when branchQuery returns false are the
            // empty-search and market items added here, otherwise onBranchLocalSearchComplete adds
            // the results or those items later.
            if (hasNoFilteredResults()) {
                if (!BranchClientImplement.getInstance().branchQuery(mQuery, this)) {
                    mAdapterItems.add(AdapterItem.asEmptySearch(position++));
                    mAdapterItems.add(AdapterItem.asMarketSearch(position++));
                }
            }
            // Both lists are reversed together during a search, so an AppInfo keeps the same index
            // in mFilteredApps as its icon item has among the icon items; item.position values
            // keep their build order.
            Collections.reverse(mAdapterItems);
            Collections.reverse(mFilteredApps);
        }
        // The items saved by keepItemList go at the end, after the reversal, so they keep their
        // own order.
        if (BranchClientImplement.getInstance().branchAddKeepList(mQuery, noneAppItem)) {
            mAdapterItems.addAll(noneAppItem);
        }

        // The edit item is added last, after any kept Branch items.
        if (mShowEdit) {
            mAdapterItems.add(AdapterItem.asEdit(position++));
        }

        // A zero column count skips the row and fast-scroller pass, which would otherwise divide
        // by zero in the modulo below.
        int allAppsItemWidthHeight = DeviceConfig.getCellCountXDrawerMode();
        // Pre-calculate all the rows and the indices for the fast scroller
        if (allAppsItemWidthHeight != 0) {
            int row = -1;
            int rowAppIndex = 0;
            int appIndex = 0;
            // Icons wrap every N columns and a divider starts a new row. Example: with 5 columns
            // and 7 icons, the icons get row 0 with indices 0 to 4, then row 1 with indices 0 and
            // 1, so the row count is 2. Other item types keep rowIndex 0.
            for (AdapterItem item : mAdapterItems) {
                item.rowIndex = 0;
                if (AllAppsGridAdapter.isDividerViewType(item.viewType)) {
                    // Start at a new row
                    appIndex = 0;
                } else if (AllAppsGridAdapter.isIconViewType(item.viewType)) {
                    // Increment the column indices
                    if (appIndex % allAppsItemWidthHeight == 0) {
                        rowAppIndex = 0;
                        row++;
                    }

                    item.rowIndex = row;
                    item.rowAppIndex = rowAppIndex;
                    appIndex++;
                    rowAppIndex++;
                }
            }


            // row starts at -1, so a list with no icons gives zero rows.
            mNumAppRowsInAdapter = row + 1;
            // Pre-calculate all the fast scroller fractional positions
            float rowFraction = 1f / mFastScrollerSections.size();
            // Each section whose first item is an icon gets an equal share of the scroll bar in
            // list order. Example: 4 such sections get 0, 0.25, 0.5 and 0.75. With no sections the
            // fraction becomes infinite in float, but the loop then does nothing.
            float rowPos = 0;
            for (FastScrollSectionInfo info : mFastScrollerSections) {
                // Sections that start on a non-icon item map to 0 and do not move the next
                // section's fraction forward.
                if (!AllAppsGridAdapter.isIconViewType(info.fastScrollToItem.viewType)) {
                    info.touchFraction = 0f;
                    continue;
                }
                info.touchFraction = rowPos;
                rowPos += rowFraction;
            }
        }
    }

    /**
     * Without a search this returns the live mApps list itself; with one, it maps each result key
     * to the store's app in result order and skips keys the store no longer has.
     */
    protected List<AppInfo> getFiltersAppInfos() {
        List<AppInfo> apps;
        if (mSearchResults == null) {
            apps = mApps;
        } else {
            apps = new ArrayList<>();
            for (ComponentKey key : mSearchResults) {
                AppInfo info = mAllAppsStore.getApp(key);
                if (info != null) {
                    apps.add(info);
                }
            }
        }
        return apps;
    }

    /**
     * The adapter gets a copy, so later changes to mAdapterItems don't change the list it is
     * diffing; nothing happens before setAdapter.
     */
    protected void refreshRecyclerView() {
        if (mAdapter != null) {
            mAdapter.submitList(new ArrayList<>(mAdapterItems));
        }
    }

    /**
     * The boolean tells the adapter whether a color filter is active (non-zero type).
     */
    protected void refreshRecyclerViewFromColor() {
        if (mAdapter != null) {
            mAdapter.submitList(new ArrayList<>(mAdapterItems),mColorFilterType != 0);
        }
    }

    public void setShowEdit(boolean showEdit) {
        if (showEdit != mShowEdit) {
            mShowEdit = showEdit;
            onAppsUpdated(1, Collections.<AppInfo> emptyList());
        }
    }

    /**
     * A rebuild happens only on a change, but prediction updates are registered or unregistered on
     * every call.
     */
    public void setShowRecommendApps(boolean showRecommendApps) {
        if (showRecommendApps != mShowRecommendApps) {
            mShowRecommendApps = showRecommendApps;
            onAppsUpdated(1, Collections.<AppInfo> emptyList());
        }
        if (showRecommendApps) {
            RecommendAppProviderManager.getInstance().registerPredictionUpdates();
        } else {
            RecommendAppProviderManager.getInstance().unRegisterPredictionUpdates();
        }
    }

    public void onDestroy() {
        mAllAppsStore.removeUpdateListener(this);
    }

    /**
     * Recommended icons are skipped, so this finds the app's alphabetical entry; it returns the
     * position value set at build time, which differs from the list index once a search list is
     * reversed, or -1 if no icon for the app exists.
     */
    public int getAppPosition(AppInfo info) {
        for (AdapterItem item : mAdapterItems) {
            // Only icon items
            if (item.viewType != 2) {
                continue;
            }
            if (!item.isRecommend && item.appInfo != null && item.appInfo.toComponentKey().equals(info.toComponentKey())) {
                return item.position;
            }
        }
        return -1;
    }

    public AppInfo findMarketAppInfo() {
        return mAllAppsStore.findMarketAppInfo();
    }

    /**
     * One row of the all-apps grid; viewType selects the view, position is the build-order stamp,
     * and the other fields are filled only by the factories that need them.
     */
    public static class AdapterItem {

        /**
         * The masks are derived from the alpha byte: alpha 0xFF000000, blue 0x000000FF, green
         * 0x0000FF00, red 0x00FF0000.
         */
        public static final int COLOR_ALPHA_MASK =  -1 << 24;
        public static final int COLOR_BLUE_MASK =  ~(COLOR_ALPHA_MASK | 0x00ffff00);
        public static final int COLOR_GREEN_MASK = ~(COLOR_ALPHA_MASK | 0x00ff00ff);
        public static final int COLOR_RED_MASK = ~(COLOR_ALPHA_MASK | 0x0000ffff);
        /**
         * Inverting the union of all four masks gives 0, the same value mColorFilterType uses for
         * no color.
         */
        public static final int NO_COLOR = ~(COLOR_ALPHA_MASK | COLOR_BLUE_MASK | COLOR_GREEN_MASK | COLOR_RED_MASK);

        public int viewType;
        public int position;
        /**
         * Set by the row pass in refillAdapterItems, which resets it to 0 on every item before
         * filling it for icons.
         */
        public int rowIndex;
        public int rowAppIndex;
        public int appIndex;
        public ArrayList<ComponentKey> appKeys;
        public AppInfo appInfo;
        public String sectionName;
        /**
         * Holds different data per view type: a title string, a query, a boolean, or a Branch
         * result.
         */
        public Object payload;
        public boolean isRecommend;

        /**
         * Only color search items set this, to their color type; every other item keeps NO_COLOR.
         */
        public int widgetInfo = NO_COLOR;

        // Section view item
        public static AdapterItem asAllAppsTitle(int pos, String moreText) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.ALLAPPS_HEADER_TITLE_VIEW_TYPE;
            item.position = pos;
            item.payload = moreText;
            return item;
        }
        // Recommend view
        public static AdapterItem asRecommendDivider(int pos) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.DIVIDER_RECOMMEND_VIEW_TYPE;
            item.position = pos;
            return item;
        }
        // Flat app list divider view
        public static AdapterItem asFlatAppDivider(int pos, String sectionName, int rowIndex) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.DIVIDER_FLAT_APP_VIEW_TYPE;
            item.position = pos;
            item.sectionName = sectionName;
            item.rowIndex = rowIndex;
            return item;
        }
        // Flat app list empty view
        public static AdapterItem asFlatAppEmpty(int pos) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.EMPTY_FLAT_APP_ITEM_VIEW_TYPE;
            item.position = pos;
            return item;
        }
        // Search results divider view
        public static AdapterItem asResultsDivider(int pos) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.DIVIDER_SEARCH_VIEW_TYPE;
            item.position = pos;
            return item;
        }
        // Padding view
        public static AdapterItem asPadding(int pos, String sectionName) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.PADDING_VIEW_TYPE;
            item.position = pos;
            item.sectionName = sectionName;
            return item;
        }
        public static AdapterItem asSearchMarketItem(int pos) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.MARKET_ITEM_VIEW_TYPE;
            item.position = pos;
            return item;
        }
        public static AdapterItem asEmptySearch(int pos) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.EMPTY_SEARCH_VIEW_TYPE;
            item.position = pos;
            return item;
        }
        public static AdapterItem asMarketSearch(int pos) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.SEARCH_MARKET_VIEW_TYPE;
            item.position = pos;
            return item;
        }
        /**
         * The show flag is stored boxed in payload.
         */
        public static AdapterItem asBranchEmptyItemStart(int pos, boolean show) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.BRANCH_EMPTY_ITEM_START;
            item.position = pos;
            item.payload = show;
            return item;
        }
        public static AdapterItem asBranchEmptyItemEnd(int pos) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.BRANCH_EMPTY_ITEM_END;
            item.position = pos;
            return item;
        }

        public static AdapterItem asBranchTitle(int pos) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.BRANCH_TITLE;
            item.position = pos;
            return item;
        }
        public static AdapterItem asBranchHistoryItem(int position, String query) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.BRANCH_HISTORY_ITEM;
            item.position = position;
            item.payload = query;
            return item;
        }
        public static AdapterItem asBranchSuggestItem(int position, BranchAutoSuggestResult.BranchSuggest result) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.BRANCH_SUGGEST_ITEM;
            item.position = position;
            item.payload = result;
            return item;
        }
        public static AdapterItem asBranchHistoryTopTitle(int position) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.BRANCH_HISTORY_TITLE_TOP;
            item.position = position;
            return item;
        }
        public static AdapterItem asBranchHistoryTitle(int position) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.BRANCH_HISTORY_TITLE;
            item.position = position;
            return item;
        }
        public static AdapterItem asBranchWebSearchItem(int position, String query) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.BRANCH_WEB_SEARCH_ITEM;
            item.position = position;
            item.payload = query;
            return item;
        }

        /**
         * This and the local result factory below store the same result type under different view
         * types.
         */
        public static AdapterItem asBranchSearchResultItem(int position, BranchSearchResult.BranchSearchTrackingImpressions result) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.BRANCH_SEARCH_RESULT_ITEM;
            item.position = position;
            item.payload = result;
            return item;
        }
        public static AdapterItem asBranchSearchLocalResultItem(int position, BranchSearchResult.BranchSearchTrackingImpressions result) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.BRANCH_SEARCH_LOCAL_RESULT_ITEM;
            item.position = position;
            item.payload = result;
            return item;
        }
        // Always last one
        public static AdapterItem asEdit(int pos) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.EDIT_GRID_VIEW_TYPE;
            item.position = pos;
            return item;
        }
        public static AdapterItem asBadgeAll(int pos) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.BADGE_ALL_ITEM_VIEW_TYPE;
            item.position = pos;
            return item;
        }

        // App icon item
        public static AdapterItem asApp(int pos, String sectionName, AppInfo appInfo, int appIndex, boolean isRecommend) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.ICON_VIEW_TYPE;
            item.position = pos;
            item.sectionName = sectionName;
            item.appInfo = appInfo;
            item.appIndex = appIndex;
            item.isRecommend = isRecommend;
            return item;
        }

        // Color search item
        public static AdapterItem asColorItem(int pos,int colorType) {
            AdapterItem item = new AdapterItem();
            item.viewType = AllAppsGridAdapter.COLOR_SEARCH_VIEW_TYPE;
            // The color type goes in widgetInfo, not payload.
            item.widgetInfo = colorType;
            item.position = pos;
            return item;
        }
    }

    /**
     * touchFraction is filled by refillAdapterItems only when the column count is non-zero;
     * otherwise it stays 0.
     */
    public static class FastScrollSectionInfo {

        // The section name
        public String sectionName;
        // The AdapterItem to scroll to when fast scrolling to this section
        public AdapterItem fastScrollToItem;
        // The touch fraction that should map to this fast scroll section info
        public float touchFraction;

        // Package-private
        FastScrollSectionInfo(String sectionName) {
            this.sectionName = sectionName;
        }
    }

    public void setAdapter(AllAppsGridAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * True only during a search whose last build added no app; after the color pass this also
     * counts a color that no result matched.
     */
    boolean hasNoFilteredResults() {
        return (mSearchResults != null) && mFilteredApps.isEmpty();
    }

    /**
     * Reads the adapter's current list, not mAdapterItems, so setAdapter must have been called
     * first.
     */
    public List<AdapterItem> getAdapterItems() {
        return mAdapter.getItems();
    }

    public void setQuery(String query) {
        boolean changed = !TextUtils.equals(mQuery, query);
        mQuery = query;
        // a new query goes to the Branch search's auto-suggest too; its answer comes later
        if (changed) {
            BranchClientImplement.getInstance().branchAutoSuggest(query, this);
        }
    }

    public String getQuery() {
        return mQuery;
    }

    public List<AppInfo> getApps() {
        return mApps;
    }

    /**
     * The same executor is passed for both the main and the background slot, so the diff is not
     * given a thread of its own.
     */
    AsyncDifferConfig<AdapterItem> getDifferConfig() {
        MainThreadExecutor executor = new MainThreadExecutor();
        return new AsyncDifferConfig.Builder<>(
                new AllAppsItemCallback()).setMainThreadExecutor(executor).setBackgroundThreadExecutor(executor).build();
    }

    /**
     * Uses the shared cursors: position and appIndex go on from where refillAdapterItems left them
     * instead of restarting, and lastSectionName carries over into the first comparison.
     */
    public void handleAdapterWithColorFilter() {
        if (mFilterAppsWithColor && mColorFilterType != 0) {
            mFilteredApps.clear();
            mAdapterItems.clear();
            List<AppInfo> apps = getFiltersAppInfos();
            for (AppInfo info : apps) {
                // getIconColorType is null-checked first; only apps whose stored color type equals
                // the selected type are kept.
                if(info.getIconColorType() != null && info.getIconColorType().equals(mColorFilterType)) {
                    String sectionName = getAndUpdateCachedSectionName(info.getTitle());
                    if (!sectionName.equals(lastSectionName)) {
                        lastSectionName = sectionName;
                        lastFastScrollerSectionInfo = new FastScrollSectionInfo(sectionName);
                        mFastScrollerSections.add(lastFastScrollerSectionInfo);
                    }
                    AdapterItem item = AdapterItem.asApp(position++, sectionName, info, appIndex++, false);
                    if (lastFastScrollerSectionInfo.fastScrollToItem == null) {
                        lastFastScrollerSectionInfo.fastScrollToItem = item;
                    }
                    mAdapterItems.add(item);
                    mFilteredApps.add(info);
                }
            }
        }
    }

    /**
     * A non-zero type takes effect only while mFilterAppsWithColor is set; 0 clears the color
     * selection on the next build.
     */
    public void filterAppsWithColor(int colorType) {
        mColorFilterType = colorType;
        updateAdapterItemsFromColor();
    }

    /**
     * The manager writes the suggestions into mAdapterItems through the wrapper, then the list is
     * copied to the adapter again.
     */
    public void appendAutoSuggestResult(BranchAutoSuggestResult result) {
        BranchAppListDataManager.getInstance().appendAutoSuggestResult(result, new BaseAlphabeticalAppsList$AutoSuggestItems(this));

        refreshRecyclerView();
    }

    /**
     * The wrapper gives the manager mAdapterItems to write into; the caller,
     * onBranchLocalSearchComplete, submits the list afterwards.
     */
    public void appendBranchLocalSearchResult(BranchLocalSearchResult result) {
        BranchAppListDataManager.getInstance().appendBranchLocalSearchResult(result, mLauncher.getResources(),
                new BranchAppListDataManager.AppendCallback() {
                    @Override
                    public void onSearchResultAppend(BranchSearchResult result) {

                    }

                    @Override
                    public void onNewItemAppend(int pos, AdapterItem result) {
                        // Points the last section built by refillAdapterItems at the newly
                        // appended item; a search no app matched built no section.
                        if (lastFastScrollerSectionInfo != null) {
                            lastFastScrollerSectionInfo.fastScrollToItem = result;
                        }
                    }
                }, new BaseAlphabeticalAppsList$BranchLocalSearchItems(this));

    }

    /**
     * The Branch search answered the query no app matched (BranchSearchAlgorithm): what it found
     * shows after the list's items; when it found nothing (or failed, null) the list shows the
     * empty search and the market search, as when the Branch search is off.
     */
    public void onBranchLocalSearchComplete(BranchLocalSearchResult result) {
        if (result != null && !result.getResults().isEmpty()) {
            appendBranchLocalSearchResult(result);
        } else {
            // in the reversed order a search's list has (see refillAdapterItems)
            mAdapterItems.add(0, AdapterItem.asEmptySearch(position++));
            mAdapterItems.add(0, AdapterItem.asMarketSearch(position++));
        }
        refreshRecyclerView();
    }

    /**
     * Both callbacks are empty and no refresh follows here, so the added items reach the screen on
     * the next submit of the list.
     */
    public void appendBranchSearchResult(BranchSearchResult result) {
        BranchAppListDataManager.getInstance().appendBranchSearchResult(result, new BranchAppListDataManager.AppendCallback() {
            @Override
            public void onSearchResultAppend(BranchSearchResult r) {
            }

            @Override
            public void onNewItemAppend(int pos, AdapterItem newItem) {
            }
        }, new BaseAlphabeticalAppsList$BranchSearchItems(this));
    }

    /** The live list of items the Branch results are added to (the three append calls hand it out). */
    ArrayList<AdapterItem> autoSuggestItems() {
        return mAdapterItems;
    }

    ArrayList<AdapterItem> branchSearchItems() {
        return mAdapterItems;
    }

    ArrayList<AdapterItem> branchLocalSearchItems() {
        return mAdapterItems;
    }

    /**
     * Decides identity for the async diff: items of different view types never match, and any type
     * not handled below is treated as a new item every time.
     */
    private class AllAppsItemCallback extends DiffUtil.ItemCallback<AdapterItem> {

        @Override
        public boolean areItemsTheSame(AdapterItem oldItem, AdapterItem newItem) {
            if (oldItem.viewType != newItem.viewType) {
                return false;
            }
            if (oldItem.viewType == AllAppsGridAdapter.ALLAPPS_HEADER_TITLE_VIEW_TYPE) {
                // Titles match only when both hold the same payload object, not just equal text.
                return oldItem.payload == newItem.payload;
            }
            if (AllAppsGridAdapter.isDividerViewType(oldItem.viewType)) {
                // Dividers match by build position, so a divider that moves is treated as a new
                // item.
                return oldItem.position == newItem.position;
            }
            if (AllAppsGridAdapter.isIconViewType(oldItem.viewType)) {
                // Icons match by flattened component key, so an app keeps its view across rebuilds
                // even when its position changes.
                return oldItem.appInfo.toComponentKey().flattenToString(mLauncher).equals(newItem.appInfo.toComponentKey().flattenToString(mLauncher));
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(AdapterItem oldItem, AdapterItem newItem) {
            if (oldItem.viewType != newItem.viewType) {
                return false;
            }
            // Titles and dividers never report changed content once areItemsTheSame has matched
            // them.
            if (oldItem.viewType == AllAppsGridAdapter.ALLAPPS_HEADER_TITLE_VIEW_TYPE
                    || AllAppsGridAdapter.isDividerViewType(oldItem.viewType)) {
                return true;
            }
            if (AllAppsGridAdapter.isIconViewType(oldItem.viewType)) {
                // Icons rerun the key comparison, so for icons this gives the same answer as
                // areItemsTheSame.
                return oldItem.appInfo.toComponentKey().flattenToString(mLauncher).equals(newItem.appInfo.toComponentKey().flattenToString(mLauncher));
            }
            return false;
        }
    }
}
