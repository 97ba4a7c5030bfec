package com.mi.globallauncher.branchInterface;

/**
 * What the Branch search's start asks of the launcher, and tells it once its cloud config is in.
 */
public interface PrivacyInitCallBack {
    boolean isDrawerMode();

    /** The cloud config arrived. */
    void onConfigSucceed();

    /** The cloud config could not be had. */
    void onConfigFailed();
}
