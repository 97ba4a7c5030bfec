package com.mi.globallauncher.search;

/**
 * One card of the search mask: its type (SearchResultMaskView.SEARCH_MASK_TYPE_*) and, for the
 * zero state's cards, the entity it opens.
 */
public class SearchMaskItem {
    private final int mType;
    private Object mData;

    public SearchMaskItem(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
