package com.mi.globallauncher.branchInterface;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The Branch search's rows in the launcher's settings: which show, and the switch with its
 * privacy dialog.
 */
public interface IBranchSettingManager {
    boolean branchAutoAddAppShortcut();

    /** The user flipped the switch: on asks the privacy terms first, off turns it off. */
    void branchSettingChange(Boolean newValue, Activity activity, boolean isLightMode);

    /** Tells the callback which rows show. */
    void controlBranchSetting();

    void privacyDialogDestroy();

    void setBranchSettingCallBack(WeakReference<IBranchSettingCallBack> callBack);
}
