package io.branch.search;

/**
 * Whether the user let the SDK track them; sqlValue is what the tracking history table stores.
 */
public enum BranchTrackingStatus {
    OPTED_IN(1),
    OPTED_OUT(0);

    public final int sqlValue;

    BranchTrackingStatus(int sqlValue) {
        this.sqlValue = sqlValue;
    }
}
