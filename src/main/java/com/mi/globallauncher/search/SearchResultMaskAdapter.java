/*
 * Builds each row of the search mask from a list of SearchMaskItem, choosing the card by the
 * item's type. Each call to getView makes a new view and ignores convertView. The mask pushes its
 * data in through setters (tags, frequently used apps, recommendations, listeners, light mode,
 * column count). Only setItemList calls notifyDataSetChanged, so the other setters show on the
 * next rebuild. Recommendations pass through a second list: setRecommendGameList stores them,
 * updateShowingRecommendAdList cuts the first row out, and the recommend card draws only that cut.
 * Taps go to the listeners, each checked for null at the moment of the tap.
 */
package com.mi.globallauncher.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mi.globallauncher.R;
import com.mi.globallauncher.advertise.adapter.RecommendGamesGridAdapter;
import com.mi.globallauncher.advertise.data.RecommendGameItem;
import com.mi.globallauncher.local.FrequentUsedAppClickListener;
import com.mi.globallauncher.local.FrequentUsedAppInfo;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.view.ReversibleTagGroup;

import io.branch.search.ContainerItem;
import io.branch.search.ui.BranchEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the search mask (SearchResultMaskView), one list row each, by the item's type:
 * the recommended games and apps (one row of them), the frequently used apps (rows of the column
 * count), the search hints as tags, the location permission card, the quick search guide, and a
 * zero state entity (its link's name; a tap opens it).
 */
public class SearchResultMaskAdapter extends BaseAdapter {
    /** Told when a search hint tag is tapped. */
    public interface TagClickListener {
        void onTagClick(String tag);
    }

    final Context mContext;
    List<SearchMaskItem> mItemList = new ArrayList<>();
    /**
     * When true, cards get dark text and the light card background. It is read each time a card is
     * built, so a change shows only on rows built afterwards.
     */
    boolean mIsInLightMode = true;
    /**
     * Package-visible so the quick search guide's view holder, which is built with this adapter,
     * can reach it.
     */
    SearchResultMaskView.QuickSearchGuideListener mQuickSearchGuideListener;
    private List<String> mTagList = new ArrayList<>();
    private TagClickListener mTagClickListener;
    private SearchMaskPermissionListener mPermissionListener;
    /**
     * Passed unchanged to onRequestPermission; it is 0 until set.
     */
    private int mPermissionRequestCode;
    /**
     * Serves as the row width of the frequently used and recommend cards and as the cut in
     * updateShowingRecommendAdList. It must be above zero, since addRow takes each index modulo
     * it.
     */
    private int mRecommendNumColumn = 4;
    private float mFrequentUseIconScale = 1.0f;
    private List<FrequentUsedAppInfo> mFrequentUsedAppList = new ArrayList<>();
    private FrequentUsedAppClickListener mFrequentUsedAppClickListener;
    private List<RecommendGameItem> mRecommendGameList = new ArrayList<>();
    /**
     * The snapshot the recommend card draws. It stays empty until updateShowingRecommendAdList
     * runs, whatever setRecommendGameList received.
     */
    private List<RecommendGameItem> mShowingRecommendAdList = new ArrayList<>();
    private RecommendGamesGridAdapter.RecommendGameClickListener mGameClickListener;

    public SearchResultMaskAdapter(Context context) {
        mContext = context;
    }

    public void setItemList(List<SearchMaskItem> itemList) {
        // This is the only setter that refreshes the list; the other setters take effect when the
        // rows are next built.
        mItemList = itemList;
        notifyDataSetChanged();
    }

    public void setTagList(List<String> tagList) {
        mTagList = tagList;
    }

    public void setTagClickListener(TagClickListener listener) {
        mTagClickListener = listener;
    }

    public void setIsInLightMode(boolean isInLightMode) {
        mIsInLightMode = isInLightMode;
    }

    public void setQuickSearchGuideListener(SearchResultMaskView.QuickSearchGuideListener listener) {
        mQuickSearchGuideListener = listener;
    }

    public void setPermissionListener(SearchMaskPermissionListener listener) {
        mPermissionListener = listener;
    }

    public void setPermissionRequestCode(int requestCode) {
        mPermissionRequestCode = requestCode;
    }

    /** The location card is about to show. */
    public void onPermissionViewShow() {
        if (mPermissionListener != null) {
            mPermissionListener.onPermissionViewShow();
        }
    }

    /** How many apps a row of the recommended and the frequently used apps holds. */
    public void setRecommendNumColumn(int column) {
        mRecommendNumColumn = column;
    }

    public void setFrequentUseIconScale(float scale) {
        mFrequentUseIconScale = scale;
    }

    public void setFrequentUsedAppList(List<FrequentUsedAppInfo> list) {
        mFrequentUsedAppList = list;
    }

    public void setFrequentUsedAppClickListener(FrequentUsedAppClickListener listener) {
        mFrequentUsedAppClickListener = listener;
    }

    public void setRecommendGameList(List<RecommendGameItem> list) {
        // A null list becomes an empty one, so isRecommendAppsEmpty and the cut in
        // updateShowingRecommendAdList need no null check.
        mRecommendGameList = list != null ? list : new ArrayList<>();
    }

    public void setGameClickListener(RecommendGamesGridAdapter.RecommendGameClickListener listener) {
        mGameClickListener = listener;
    }

    public boolean isRecommendAppsEmpty() {
        return mRecommendGameList.isEmpty();
    }

    /** The recommendations the card shows: the first row of them. */
    public void updateShowingRecommendAdList() {
        // For example, 6 games with 4 columns keep the first 4, and 2 games keep both. The range
        // is copied into a new list, so the snapshot no longer follows the source list. Call this
        // after both setRecommendGameList and setRecommendNumColumn.
        mShowingRecommendAdList = new ArrayList<>(mRecommendGameList.subList(0, Math.min(mRecommendNumColumn, mRecommendGameList.size())));
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public SearchMaskItem getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchMaskItem item = getItem(position);
        // Each case builds a fresh view, so a row's view always matches its item's type even when
        // the list mixes types.
        switch (item.getType()) {
            case SearchResultMaskView.SEARCH_MASK_TYPE_QUICK_SEARCH_GUIDE: {
                View view = LayoutInflater.from(mContext).inflate(R.layout.search_mask_quick_search_guide, parent, false);
                new SearchResultMaskAdapter$QuickSearchGuideViewHolder(this, view).updateView(position);
                return view;
            }
            case SearchResultMaskView.SEARCH_MASK_TYPE_HINT:
                return createHintCard();
            case SearchResultMaskView.SEARCH_MASK_TYPE_LOCATION:
                return createLocationCard();
            case SearchResultMaskView.SEARCH_MASK_TYPE_FREQUENT_USE:
                return createFrequentUsedCard();
            case SearchResultMaskView.SEARCH_MASK_TYPE_RECOMMEND:
                return createRecommendCard();
            default:
                // Any type not matched above lands here, and its data is cast to BranchEntity, so
                // such an item must carry one; other data makes the cast throw a
                // ClassCastException.
                return createZeroStateCard((BranchEntity) item.getData());
        }
    }

    private int textColor() {
        // Read at build time, so it follows mIsInLightMode as it stood when the card was made.
        return ContextCompat.getColor(mContext, mIsInLightMode ? R.color.alpha90black : R.color.alpha90white);
    }

    private LinearLayout createCard() {
        LinearLayout card = new LinearLayout(mContext);
        card.setOrientation(LinearLayout.VERTICAL);
        // 12dp in pixels, rounded: for example 36 px at density 3.0.
        int padding = Math.round(12 * mContext.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        card.setBackgroundResource(mIsInLightMode ? R.drawable.branch_item_card_bg : R.drawable.branch_item_card_bg_dark);
        return card;
    }

    private View createHintCard() {
        ReversibleTagGroup tags = new ReversibleTagGroup(mContext, null);
        // Tags follow the order of mTagList. Each lambda captures its own tag, so a tap reports
        // that tag's text.
        for (String tag : mTagList) {
            ReversibleTagGroup.TagView tagView = tags.appendTag(tag, false);
            tagView.setTextColor(textColor());
            tagView.setOnClickListener(v -> {
                if (mTagClickListener != null) {
                    mTagClickListener.onTagClick(tag);
                }
            });
        }
        return tags;
    }

    /** The button asks for the permission once: the mask's card does not come back after it. */
    private View createLocationCard() {
        LinearLayout card = createCard();
        TextView desc = new TextView(mContext);
        desc.setText(R.string.search_mask_location_desc);
        desc.setTextColor(textColor());
        card.addView(desc);
        Button allow = new Button(mContext);
        allow.setText(R.string.search_mask_location_allow);
        allow.setOnClickListener(v -> {
            // The click is recorded before the listener runs, so the flag is stored even when no
            // listener is set.
            BranchInterface.getCommercialPref().setMaskViewPermissionButtonClicked();
            if (mPermissionListener != null) {
                mPermissionListener.onRequestPermission(mPermissionRequestCode);
            }
        });
        card.addView(allow);
        return card;
    }

    /** Rows of mRecommendNumColumn cells, each cell as wide as the others. */
    private LinearLayout addRow(LinearLayout card, int index) {
        LinearLayout row;
        // With 4 columns, indexes 0 and 4 open a new row, while 1 to 3 and 5 to 7 go into the
        // card's last child. That last child must be a row from an earlier call. This holds
        // because the cards passed here start empty and index 0 always opens a row.
        if (index % mRecommendNumColumn == 0) {
            row = new LinearLayout(mContext);
            // The weight sum equals the column count and each cell has width 0 and weight 1. A
            // short last row therefore leaves its free slots empty instead of stretching its
            // cells.
            row.setWeightSum(mRecommendNumColumn);
            card.addView(row);
        } else {
            row = (LinearLayout) card.getChildAt(card.getChildCount() - 1);
        }
        return row;
    }

    private View createFrequentUsedCard() {
        LinearLayout card = createCard();
        for (int i = 0; i < mFrequentUsedAppList.size(); i++) {
            FrequentUsedAppInfo info = mFrequentUsedAppList.get(i);
            // Unlike the recommend card, whose cells stay at scale 1.0, these icons follow
            // mFrequentUseIconScale.
            TextView cell = RecommendGamesGridAdapter.createCell(mContext, info.getTitle(), info.getIcon(), mFrequentUseIconScale);
            cell.setTextColor(textColor());
            cell.setOnClickListener(v -> {
                if (mFrequentUsedAppClickListener != null) {
                    mFrequentUsedAppClickListener.onFrequentUsedAppClick(info);
                }
            });
            addRow(card, i).addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return card;
    }

    private View createRecommendCard() {
        LinearLayout card = createCard();
        // A throwaway grid adapter is used only to build the cells; its getView wires each cell's
        // tap to mGameClickListener.
        RecommendGamesGridAdapter grid = new RecommendGamesGridAdapter(mContext, mShowingRecommendAdList, mGameClickListener);
        for (int i = 0; i < grid.getCount(); i++) {
            TextView cell = (TextView) grid.getView(i, null, card);
            // Set after the grid adapter builds the cell, so the mask's colour replaces the
            // TextView's default.
            cell.setTextColor(textColor());
            addRow(card, i).addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return card;
    }

    private View createZeroStateCard(BranchEntity entity) {
        LinearLayout card = createCard();
        TextView title = new TextView(mContext);
        title.setTextColor(textColor());
        // Only a ContainerItem supplies a title. Any other entity leaves the card's text empty,
        // though the card still opens the entity when tapped.
        if (entity instanceof ContainerItem) {
            title.setText(((ContainerItem) entity).getLink().name);
        }
        card.addView(title);
        card.setOnClickListener(v -> entity.open(mContext));
        return card;
    }
}
