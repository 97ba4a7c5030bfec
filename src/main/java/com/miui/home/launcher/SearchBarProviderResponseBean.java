package com.miui.home.launcher;

/**
 * The search bar's style and click target as the search app hands them to SearchBarStyleDataProvider
 * (JSON, read with Gson): valid from startTime to endTime (ms, inclusive); updateTime tells it
 * apart from the cloud's experiment data, the newer of the two wins.
 */
class SearchBarProviderResponseBean {
    private SearchBarStyleData.SearchBarStyleBean style;
    private SearchBarStyleData.SearchBarJumpBean jump;
    private long startTime;
    private long endTime;
    private long updateTime;

    public SearchBarStyleData.SearchBarStyleBean getStyle() {
        return style;
    }

    /** The click target; an empty one when the data names none. */
    public SearchBarStyleData.SearchBarJumpBean getJump() {
        return jump != null ? jump : new SearchBarStyleData.SearchBarJumpBean();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
