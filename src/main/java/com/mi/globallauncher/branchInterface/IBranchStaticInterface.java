package com.mi.globallauncher.branchInterface;

/**
 * The drawer's new-feature tag of the Branch search, and the switch to the drawer mode the cloud
 * asks for.
 */
public interface IBranchStaticInterface {
    boolean showNewFeatureTag();

    void updateDrawerModeForCloudConfig();
}
