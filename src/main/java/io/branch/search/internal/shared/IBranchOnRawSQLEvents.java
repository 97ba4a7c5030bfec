package io.branch.search.internal.shared;

/**
 * Listens to the raw SQL the SDK runs over its databases; the configuration keeps the list.
 * An SQL bundle update tells it when it starts and how it ended.
 */
public interface IBranchOnRawSQLEvents {
    /** An SQL bundle update has started. */
    void onBundleUpdateInit();

    /** An SQL bundle update has ended; {@code isUpdatedSuccessfully} says whether it applied. */
    void onBundleUpdateComplete(boolean isUpdatedSuccessfully);
}
