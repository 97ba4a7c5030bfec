package io.branch.search;

/**
 * The data override used when the app gives none: the configuration's own values.
 */
public class DefaultAppDataOverrideHandler implements IBranchAppDataOverrideHandler {
    public final BranchConfiguration configuration;

    public DefaultAppDataOverrideHandler(BranchConfiguration configuration) {
        this.configuration = configuration;
    }
}
