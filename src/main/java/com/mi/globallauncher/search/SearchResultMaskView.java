/*
 * Shows a mask over the search screen as a list of typed items: zero-state shortcuts, recommended
 * apps, frequent apps, search hints, a location permission guide and the quick search guide.
 * updateSearchMaskViewContent rebuilds mItemList on each show and hands it to the adapter. Hints
 * and zero-state results arrive later through BranchSearch callbacks, which refresh the adapter
 * again. mZeroStateRequestId is bumped on each rebuild so only the newest zero-state reply edits
 * the list. The adapter is created in onFinishInflate, so initialize, the setters and
 * setOnClickListener must run after inflation.
 */
package com.mi.globallauncher.search;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mi.globallauncher.R;
import com.mi.globallauncher.advertise.adapter.RecommendGamesGridAdapter;
import com.mi.globallauncher.advertise.data.RecommendGameItem;
import com.mi.globallauncher.local.FrequentUsedAppClickListener;
import com.mi.globallauncher.local.FrequentUsedAppInfo;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.util.CommercialLogger;
import com.mi.globallauncher.view.CustomListView;

import io.branch.search.BranchError;
import io.branch.search.BranchQueryHintEvents;
import io.branch.search.BranchQueryHintRequest;
import io.branch.search.BranchSearch;
import io.branch.search.BranchZeroStateRequest;
import io.branch.search.ui.BranchContainer;
import io.branch.search.ui.BranchEntity;
import io.branch.search.ui.KBranchZeroStateEvents;
import io.branch.search.ui.KBranchZeroStateResult;

import java.util.ArrayList;
import java.util.List;

public class SearchResultMaskView extends RelativeLayout {

    /**
     * Item type codes stored in each SearchMaskItem and passed to the adapter; each add method
     * below uses one of them.
     */
    public static final int SEARCH_MASK_TYPE_LOCATION = 0;
    public static final int SEARCH_MASK_TYPE_HINT = 1;
    public static final int SEARCH_MASK_TYPE_FREQUENT_USE = 2;
    public static final int SEARCH_MASK_TYPE_RECOMMEND = 3;
    public static final int SEARCH_MASK_TYPE_QUICK_SEARCH_GUIDE = 4;
    public static final int SEARCH_MASK_TYPE_SHORTCUT_ZERO_STATE = 5;

    /**
     * Intervals in milliseconds: 24 hours is 86,400,000 and 1 hour is 3,600,000, both within int
     * range. The 3-day value is 259,200,000 and uses a long literal.
     */
    private static final long QUICK_SEARCH_GUIDE_INTERVAL = 24 * 60 * 60 * 1000;
    private static final long SEARCH_HINT_REFRESH_INTERVAL = 60 * 60 * 1000;
    private static final long PERMISSION_GUIDE_CLOSE_INTERVAL = 3 * 24 * 60 * 60 * 1000L;

    private Activity mActivity;
    private List<SearchMaskItem> mItemList = new ArrayList<>();

    private List<String> mHintList;
    private ImageView mCloseBtn;
    private CustomListView mMaskListView;
    private SearchResultMaskAdapter mMaskAdapter;
    /**
     * Checked only by the location permission guide test; set from outside with
     * setNeedToShowUniSearchContentOnMaskView.
     */
    private boolean mNeedToShowUniSearchContent = true;
    /**
     * Generation counter for zero-state requests; incremented on every content rebuild so older
     * callbacks can tell they are stale.
     */
    private int mZeroStateRequestId;

    private SearchMaskHintsListener mSearchMaskHintsListener;
    private QuickSearchGuideListener mQuickSearchGuideListener;

    public SearchResultMaskView(Context context) {
        super(context);
        mHintList = new ArrayList<>();
    }

    public SearchResultMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHintList = new ArrayList<>();
    }

    public SearchResultMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHintList = new ArrayList<>();
    }

    public void setNeedToShowUniSearchContentOnMaskView(boolean show) {
        mNeedToShowUniSearchContent = show;
    }

    /**
     * The guide is added only when permission is missing and every condition in
     * needToShowLocationPermissionView holds. The adapter is then told that the permission view is
     * showing.
     */
    private void addLocationPermissionGuideIfNeeded(boolean hasLocationPermission) {
        CommercialLogger.d("show permission = " + needToShowLocationPermissionView());
        if (!hasLocationPermission && needToShowLocationPermissionView()) {
            SearchMaskItem item = new SearchMaskItem(SEARCH_MASK_TYPE_LOCATION);
            mItemList.add(item);
            mMaskAdapter.onPermissionViewShow();
        }
    }

    /**
     * Runs after the location guide step and uses the same check, so the two guides are never
     * added in the same rebuild.
     */
    private void addQuickSearchGuideIfNeeded() {
        if(!needToShowLocationPermissionView() && shouldShowQuickSearchGuide()) {
            SearchMaskItem item = new SearchMaskItem(SEARCH_MASK_TYPE_QUICK_SEARCH_GUIDE);
            mItemList.add(item);
            if(mQuickSearchGuideListener != null){
                mQuickSearchGuideListener.onGuideShow();
            }
        }
    }

    /**
     * Depends on the adapter already holding recommend data; when isRecommendAppsEmpty is true,
     * the item is skipped.
     */
    private void addRecommendAppsIfNeeded() {
        CommercialLogger.d("show recommend = " + needToShowRecommendGamesAndApps());
        if (needToShowRecommendGamesAndApps()) {
            SearchMaskItem item = new SearchMaskItem(SEARCH_MASK_TYPE_RECOMMEND);
            mItemList.add(item);
            mMaskAdapter.updateShowingRecommendAdList();
        }
    }

    /**
     * Adds the hint item first, then fills the tags from the cache or the server through
     * updateUniSearchHint.
     */
    private void addSearchHintIfNeeded() {
        CommercialLogger.d("show search hint = " + needToShowSearchHintView());
        if (needToShowSearchHintView()) {
            SearchMaskItem item = new SearchMaskItem(SEARCH_MASK_TYPE_HINT);
            mItemList.add(item);
            updateUniSearchHint();
        }
    }

    /**
     * Adds nothing right away; zero-state items are put in when the async reply arrives.
     */
    private void addZeroStateIfNeeded() {
        if (needToShowSearchHintView()) {
            getZeroStateFromServer();
        }
    }

    /**
     * Does nothing if BranchSearch has no instance. New hints are appended to mHintList rather
     * than replacing it, then pushed to the adapter through refreshTagView.
     */
    private void getSearchHintFromServer() {
        if (BranchSearch.getInstance() == null) {
            return;
        }
        BranchQueryHintRequest request = BranchQueryHintRequest.create();
        BranchSearch.getInstance().localQueryHint(request, new BranchQueryHintEvents() {
            @Override
            public void onQueryHintComplete(@Nullable List<String> list, @Nullable BranchError exception) {
                if(exception != null) {
                    CommercialLogger.d(exception.getMessage());
                }
                if (list != null && !list.isEmpty()) {
                    mHintList.addAll(list);
                    refreshTagView();
                }

            }
        });
        // The fetch time is stored when the request is sent, not when it completes, so a failed or
        // empty reply still delays the next refresh by an hour.
        BranchInterface.getCommercialPref().setLastGetSearchHintTime(System.currentTimeMillis());
    }
    /**
     * Copies the current generation into requestId before the call, so the callback can compare it
     * with the field when it finishes.
     */
    private void getZeroStateFromServer() {
        if (BranchSearch.getInstance() == null) {
            return;
        }
        BranchZeroStateRequest request = BranchZeroStateRequest.create();
        final int requestId = mZeroStateRequestId;
        BranchSearch.getInstance().zeroState(request, new KBranchZeroStateEvents() {
            @Override
            public void onZeroStateComplete(@Nullable KBranchZeroStateResult kBranchZeroStateResult, @Nullable BranchError branchError) {
                if(branchError != null) {
                    CommercialLogger.d(branchError.getMessage());
                }
                // A rebuild between request and reply changes mZeroStateRequestId, and the old
                // reply is dropped. For example, a request sent at generation 4 is ignored if the
                // field is now 5.
                if (requestId != mZeroStateRequestId) {
                    return;
                }
                if (kBranchZeroStateResult == null) {
                    return;
                }
                if (kBranchZeroStateResult.getContainers() == null) {
                    return;
                }

                // Each entity of each container becomes its own item. Because every item is
                // inserted at index 0, the order comes out reversed and ahead of the other items:
                // entities A, B, C end up as C, B, A at the top.
                for (BranchContainer container : kBranchZeroStateResult.getContainers()) {
                    for (BranchEntity entity : container.getContent()) {
                        SearchMaskItem item = new SearchMaskItem(SEARCH_MASK_TYPE_SHORTCUT_ZERO_STATE);
                        item.setData(entity);
                        mItemList.add(0, item);
                    }
                }

                mMaskAdapter.setItemList(mItemList);
            }
        });
    }

    /**
     * Every condition must hold: uni-search content allowed, remote config on, the ask check, and
     * the re-ask interval passed.
     */
    private boolean needToShowLocationPermissionView() {
        return mNeedToShowUniSearchContent
                && BranchInterface.branchSearchIns().isBranchRemoteConfigEnabled()
                && shouldAskForLocationPermission()
                && overRequestPermissionInterval();
    }

    /**
     * Needs both the remote config flag and the user setting on, plus adapter data to show.
     */
    private boolean needToShowRecommendGamesAndApps() {
        return BranchInterface.getCommercialPref().isSearchMaskRecommendConfigEnabled()
                && BranchInterface.getCommercialPref().isRecommendInSearchOpen()
                && !mMaskAdapter.isRecommendAppsEmpty();
    }

    private boolean needToShowSearchHintView() {
        return BranchInterface.branchSearchIns().isBranchOpen();
    }

    /**
     * True only when permission was requested before, that request is more than 3 days old (over
     * 259,200,000 ms), and the mask's permission button was never clicked.
     */
    private boolean overRequestPermissionInterval() {
        return BranchInterface.getCommercialPref().hasRequestedLocationPermission()
                && ((System.currentTimeMillis() - BranchInterface.getCommercialPref().getRequestLocationPermissionTime() > PERMISSION_GUIDE_CLOSE_INTERVAL))
                && !BranchInterface.getCommercialPref().isMaskViewPermissionButtonClicked();
    }

    /**
     * The show callback fires only for a non-empty list. The adapter still gets the list and
     * refreshes even when it is empty.
     */
    private void refreshTagView() {
        if (mHintList != null && !mHintList.isEmpty()) {
            if (mSearchMaskHintsListener != null) {
                mSearchMaskHintsListener.onSearchHintShow();
            }
        }
        mMaskAdapter.setTagList(mHintList);
        mMaskAdapter.notifyDataSetChanged();
    }

    private boolean shouldAskForLocationPermission() {
        return false;
    }

    /**
     * Static so other code can test it without a view. All five conditions must hold, the last
     * being that search was entered more than 24 hours ago: 25 hours ago gives 90,000,000 >
     * 86,400,000 and passes.
     */
    public static boolean shouldShowQuickSearchGuide(){
        return  BranchInterface.getCommercialPref().openDrawerByDefault()
                && BranchInterface.branchSearchIns().isQuickSearchRemoteConfigEnabled()
                && !BranchInterface.getCommercialPref().isFocusSearchOnEnterDrawerSwitchOn()
                && BranchInterface.getCommercialPref().shouldQuickSearchGuideShow()
                && System.currentTimeMillis() - BranchInterface.getCommercialPref().getEnterSearchTime() > QUICK_SEARCH_GUIDE_INTERVAL;
    }

    /**
     * Uses cached hints when they are under an hour old. Once older, as at 90 minutes (5,400,000 >
     * 3,600,000), it clears them and fetches again. An empty or null cache always fetches.
     */
    private void updateUniSearchHint() {
        if(mHintList != null && mHintList.size() > 0) {
            if(System.currentTimeMillis() - BranchInterface.getCommercialPref().getLastGetSearchHintTime() > SEARCH_HINT_REFRESH_INTERVAL) {
                mHintList.clear();
                getSearchHintFromServer();
            }else{
                refreshTagView();
            }
        }else{
            getSearchHintFromServer();
        }
    }

    /**
     * Calls the adapter, so it must run after onFinishInflate.
     */
    public void initialize(Activity activity, SearchMaskHintsListener listener,int permissionRequestCode) {
        mActivity = activity;
        mSearchMaskHintsListener = listener;
        mMaskAdapter.setPermissionRequestCode(permissionRequestCode);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMaskListView = findViewById(R.id.mask_list_view);

        // The adapter exists only from here on; every method that uses mMaskAdapter depends on
        // inflation having finished.
        mMaskAdapter = new SearchResultMaskAdapter(getContext());
        // A tapped hint is reported, search suggestions are turned off, and the tag is dropped
        // from the cache. Once fewer than 3 remain, more are fetched and appended to those left.
        mMaskAdapter.setTagClickListener(tag -> {
            if (mSearchMaskHintsListener != null) {
                mSearchMaskHintsListener.onSearchHintClick(tag);
            }
            BranchInterface.branchSearchIns().setNeedToShowSearchSuggestion(false);
            mHintList.remove(tag);
            if (mHintList.size() < 3) {
                getSearchHintFromServer();
            }
        });
        mMaskListView.setAdapter(mMaskAdapter);
        mCloseBtn = findViewById(R.id.mask_close_btn);
    }

    public void setSearchMaskPermissionListener(SearchMaskPermissionListener permissionListener) {
        mMaskAdapter.setPermissionListener(permissionListener);
    }

    /**
     * Besides the view's own click, the same listener is wrapped for taps on empty list space and
     * on the close button. This uses child views found in onFinishInflate.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        mMaskListView.setOnNoItemClickListener(new MaskNoItemClickListener(l));
        mCloseBtn.setOnClickListener(new MaskClickListener(l));
    }

    /**
     * Forwards with a null view, so the listener cannot tell which view was tapped and must accept
     * null.
     */
    static void notifyNoItemClick(OnClickListener l) {
        l.onClick(null);
    }

    static void notifyCloseClick(OnClickListener l, View view) {
        l.onClick(view);
    }

    public void setFrequentUsedAppsColumn(int column){
        mMaskAdapter.setRecommendNumColumn(column);
    }

    public void setFrequentUsedAppClickListener(FrequentUsedAppClickListener listener){
        mMaskAdapter.setFrequentUsedAppClickListener(listener);
    }

    public void setFrequentUsedAppIconScale(float scale){
        mMaskAdapter.setFrequentUseIconScale(scale);
    }

    /**
     * A null or empty list is ignored, so the adapter keeps whatever list it had before.
     */
    public void setFrequentUsedAppList(List<FrequentUsedAppInfo> list) {
        if (list != null && list.size() != 0) {
            mMaskAdapter.setFrequentUsedAppList(list);
        }
    }

    /**
     * Clears and rebuilds the items every call. The background is a light tint in light mode and
     * 90% black otherwise.
     */
    public void updateSearchMaskViewContent(boolean isShow, boolean granted, boolean isLightMode,boolean isShowFrequentUseApps) {
        setBackgroundColor(ContextCompat.getColor(getContext(), isLightMode ? R.color.search_mask_white_bg_90 : R.color.alpha90black));
        mItemList.clear();
        // Bumped before the hide check, so hiding the mask also drops any pending zero-state
        // reply.
        mZeroStateRequestId++;
        // When hidden, the adapter gets the now-empty list and the close button becomes invisible
        // but keeps its layout space.
        if(!isShow){
            mMaskAdapter.setItemList(mItemList);
            mCloseBtn.setVisibility(View.INVISIBLE);
            return;
        }
        mCloseBtn.setVisibility(View.VISIBLE);
        // Zero-state shortcuts are requested only when the show-type version is 1.
        if(BranchInterface.getCommercialPref().getBranchShowTypeVersion() == 1){
            addZeroStateIfNeeded();
        }
        // Add order fixes list order: recommend, frequent apps, hints, location guide, quick
        // search guide. Zero-state items are later put in front of all of them.
        addRecommendAppsIfNeeded();
        addFrequentUsedAppsIfNeeded(isShowFrequentUseApps);
        addSearchHintIfNeeded();
        addLocationPermissionGuideIfNeeded(granted);
        addQuickSearchGuideIfNeeded();
        // Set before the list is handed over, so the rows bound for this list use the new theme.
        mMaskAdapter.setIsInLightMode(isLightMode);
        mMaskAdapter.setItemList(mItemList);
    }

    private void addFrequentUsedAppsIfNeeded(boolean isShowFrequentUseApps) {
        if(isShowFrequentUseApps){
            SearchMaskItem itemList = new SearchMaskItem(SEARCH_MASK_TYPE_FREQUENT_USE);
            mItemList.add(itemList);
        }
    }

    public void setGameClickListener(RecommendGamesGridAdapter.RecommendGameClickListener gameClickListener) {
        mMaskAdapter.setGameClickListener(gameClickListener);
    }

    public void refreshRecommendList() {
    }

    public interface SearchMaskHintsListener {
        void onSearchHintShow();

        void onSearchHintClick(String tag);
    }

    /**
     * onGuideShow comes from this view; onGuideOpen and onGuideClose come from the guide card.
     * openType is 1 when quick search was chosen and -1 otherwise.
     */
    public interface QuickSearchGuideListener {
        void onGuideShow();
        void onGuideOpen(int openType);
        void onGuideClose();
    }

    /**
     * Kept here for onGuideShow and also passed to the adapter, whose guide card reports open and
     * close through it.
     */
    public void setQuickSearchGuideListener(QuickSearchGuideListener quickSearchGuideListener) {
        mQuickSearchGuideListener = quickSearchGuideListener;
        mMaskAdapter.setQuickSearchGuideListener(quickSearchGuideListener);
    }

    public void setRecommendGameList(List<RecommendGameItem> recommendGameItemList){
        mMaskAdapter.setRecommendGameList(recommendGameItemList);
    }

}
