package com.mi.globallauncher.manager;

import com.mi.globallauncher.branchInterface.IBranchSearchManager;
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
}
