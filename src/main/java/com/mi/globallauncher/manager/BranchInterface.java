package com.mi.globallauncher.manager;

import com.mi.globallauncher.branchInterface.IBranchSearchManager;
import com.mi.globallauncher.branchInterface.IBranchStaticInterface;
import com.mi.globallauncher.branchInterface.ICommercialPreference;
import com.mi.globallauncher.branchInterface.ICommercialInit;

/**
 * Where the launcher reaches the international launcher's Branch search and commercial
 * content.
 */
public class BranchInterface {
    public static IBranchSearchManager branchSearchIns() {
        return BranchSearchManager.getInstance();
    }

    public static ICommercialInit getCommercialInit() {
        return CommercialInit.getInstance();
    }

    /** The commercial settings ("commercial_pref"). */
    public static ICommercialPreference getCommercialPref() {
        return CommercialPreference.getInstance();
    }

    public static IBranchStaticInterface getStaticInterface() {
        return BranchStaticHelper.getInstance();
    }

    /** The Branch search's guides in the drawer. */
    public static com.mi.globallauncher.branchInterface.IBranchGuildController getGuildController() {
        return BranchGuildController.getInstance();
    }

    /** The Branch search's rows in the launcher's settings. */
    public static com.mi.globallauncher.branchInterface.IBranchSettingManager getSettingManager() {
        return BranchSettingManager.getInstance();
    }
}
