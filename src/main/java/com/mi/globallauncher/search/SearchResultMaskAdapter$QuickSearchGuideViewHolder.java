/*
 * Runs the quick search guide card in the search mask list, where the user picks between opening
 * the app drawer on all apps or with search focused. The constructor binds every child view once.
 * updateView then themes the card from the adapter's light-mode flag, wires the click handlers and
 * records when the guide was shown. The two container clicks keep exactly one checkbox ticked. OK
 * saves that choice as the focus-search preference, while close only dismisses the card. Both
 * remove the card from the adapter's shared item list, turn the guide off for later and report to
 * the adapter's guide listener if one is set.
 */
package com.mi.globallauncher.search;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mi.globallauncher.R;
import com.mi.globallauncher.manager.BranchInterface;

class SearchResultMaskAdapter$QuickSearchGuideViewHolder extends ViewHolder {
    RelativeLayout container;
    ImageView closeBtn;
    TextView guideTitle;
    RelativeLayout allAppsContainer;
    RelativeLayout quickSearchContainer;
    CheckBox allAppsCheckBox;
    CheckBox quickSearchCheckBox;
    ImageView allAppsImage;
    ImageView quickSearchImage;
    TextView allAppsTitle;
    TextView quickSearchTitle;
    TextView allAppsDesc;
    TextView quickSearchDesc;
    TextView okBtn;

    /**
     * Owning adapter; this holder reads its item list, context, light-mode flag and guide
     * listener, and edits the item list directly.
     */
    final SearchResultMaskAdapter adapter;

    SearchResultMaskAdapter$QuickSearchGuideViewHolder(SearchResultMaskAdapter adapter, View view) {
        super(adapter, null);
        this.adapter = adapter;
        container = view.findViewById(R.id.quick_search_guide_container);
        guideTitle = view.findViewById(R.id.quick_search_title);
        closeBtn = view.findViewById(R.id.quick_search_close_btn);
        allAppsContainer = view.findViewById(R.id.guide_all_apps_container);
        quickSearchContainer = view.findViewById(R.id.guide_quick_search_container);
        allAppsCheckBox = view.findViewById(R.id.checkbox_all_apps);
        quickSearchCheckBox = view.findViewById(R.id.checkbox_quick_search);
        allAppsImage = view.findViewById(R.id.guide_image_all_apps);
        quickSearchImage = view.findViewById(R.id.guide_image_quick_search);
        allAppsTitle = view.findViewById(R.id.title_all_apps);
        quickSearchTitle = view.findViewById(R.id.title_quick_search);
        allAppsDesc = view.findViewById(R.id.desc_all_apps);
        quickSearchDesc = view.findViewById(R.id.desc_quick_search);
        okBtn = view.findViewById(R.id.search_guide_ok_btn);
    }

    /**
     * Ignores a null or empty list and any position outside 0..size-1, so a stale position cannot
     * throw. Only a real removal refreshes the whole list and sets the preference so the guide
     * does not come back.
     */
    private void removeViewHolder(int position){
        if (adapter.mItemList == null
                || adapter.mItemList.size() <= 0 || position < 0
                || position >= adapter.mItemList.size()) {
            return;
        }
        adapter.mItemList.remove(position);
        adapter.notifyDataSetChanged();
        BranchInterface.getCommercialPref().setShouldQuickSearchGuideShow(false);
    }

    /**
     * Ticks all-apps and clears quick-search, so onOkClick sees at most one box checked.
     */
    public void onAllAppsContainerClick(View view){
        allAppsCheckBox.setChecked(true);
        quickSearchCheckBox.setChecked(false);
    }

    public void selectAllApps(View view) {
        onAllAppsContainerClick(view);
    }

    public void onQuickSearchContainerClick(View view){
        allAppsCheckBox.setChecked(false);
        quickSearchCheckBox.setChecked(true);
    }

    /**
     * The preference is true only when quick-search is ticked; if neither box was touched, both
     * stay as inflated and an unticked quick-search saves false.
     */
    public void onOkClick(int position, View view){
        if (quickSearchCheckBox.isChecked()) {
            BranchInterface.getCommercialPref().setFocusSearchOnEnterDrawerSwitch(true);
        } else {
            BranchInterface.getCommercialPref().setFocusSearchOnEnterDrawerSwitch(false);
        }
        removeViewHolder(position);
        if(adapter.mQuickSearchGuideListener != null){
            // Sends 1 when quick-search was chosen and -1 otherwise. The checkbox still holds its
            // state after the item is removed above.
            adapter.mQuickSearchGuideListener.onGuideOpen(quickSearchCheckBox.isChecked() ? 1 : -1);
        }
    }

    /**
     * Unlike OK, this leaves the focus-search preference as it was and only removes the card and
     * reports the close.
     */
    public void onCloseClick(int position, View view){
        removeViewHolder(position);
        if(adapter.mQuickSearchGuideListener != null){
            adapter.mQuickSearchGuideListener.onGuideClose();
        }
    }

    /**
     * Light mode uses the light card, dark text and light artwork; every other case gets the dark
     * set. Each bind sets every themed view, so a recycled holder never keeps the other theme.
     */
    void updateView(final int position) {
        if(adapter.mIsInLightMode){
            container.setBackgroundResource(R.drawable.branch_item_card_bg);
            guideTitle.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.alpha90black));
            allAppsTitle.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.alpha90black));
            quickSearchTitle.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.alpha90black));
            allAppsDesc.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.search_guide_desc_text_color));
            quickSearchDesc.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.search_guide_desc_text_color));
            closeBtn.setImageResource(R.drawable.search_guide_close_btn);
            allAppsCheckBox.setBackgroundResource(R.drawable.search_guide_checkbox_bg);
            quickSearchCheckBox.setBackgroundResource(R.drawable.search_guide_checkbox_bg);
            allAppsImage.setImageResource(R.drawable.guide_all_apps);
            quickSearchImage.setImageResource(R.drawable.guide_quick_search);
        }else{
            container.setBackgroundResource(R.drawable.branch_item_card_bg_dark);
            guideTitle.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.alpha90white));
            allAppsTitle.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.white));
            quickSearchTitle.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.white));
            allAppsDesc.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.alpha50white));
            quickSearchDesc.setTextColor(ContextCompat.getColor(adapter.mContext, R.color.alpha50white));
            closeBtn.setImageResource(R.drawable.search_guide_close_btn_dark);
            allAppsCheckBox.setBackgroundResource(R.drawable.search_guide_checkbox_bg_dark);
            quickSearchCheckBox.setBackgroundResource(R.drawable.search_guide_checkbox_bg_dark);
            allAppsImage.setImageResource(R.drawable.guide_all_apps_dark);
            quickSearchImage.setImageResource(R.drawable.guide_quick_search_dark);
        }

        // Handlers are rebound on every bind. OK and close capture this bind's position, and
        // removeViewHolder uses it later to pick the item to delete.
        allAppsContainer.setOnClickListener(new QuickSearchGuideClickListener(this));
        quickSearchContainer.setOnClickListener(this::onQuickSearchContainerClick);
        okBtn.setOnClickListener((view)->{
            this.onOkClick(position, view);
        });
        closeBtn.setOnClickListener((view)->{
            this.onCloseClick(position, view);
        });

        // Stores the current time on each bind, so the value is the last time the card was drawn,
        // not the first.
        BranchInterface.getCommercialPref().setQuickSearchGuideShowTime(System.currentTimeMillis());
    }

}
