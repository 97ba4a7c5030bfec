package io.branch.search;

/**
 * Told once the configuration is complete (key loaded, advertising id fetched).
 */
public interface ConfigListener {
    void onConfigured(BranchConfiguration configuration);
}
