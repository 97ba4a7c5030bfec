package com.mi.globallauncher.branchInterface;

/**
 * The settings screen that shows the Branch search's rows: it adds or removes them as
 * BranchSettingManager decides, and hears when the privacy dialog closes.
 */
public interface IBranchSettingCallBack {
    /** Shows the Branch search's row. */
    void changeBranchSetting();

    void removeBranchSetting();

    /** Shows the quick search's row. */
    void changeQuickSetting();

    void removeQuickSetting();

    /** The privacy dialog closed; switchOn is the Branch search's switch as it now stands. */
    void setMiHomePrivacyDialogDismiss(boolean switchOn);
}
