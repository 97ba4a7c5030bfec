package com.miui.home.launcher.common;

import com.mi.globallauncher.manager.BranchInterface;

/**
 * The drawer's features that depend on the build and the user's choices, read through
 * FeatureManager.
 */
public class DrawerFeature {
    public enum TypeKey {
        /** The drawer shows commercial content (the Branch search's banners and results). */
        COMMERCIAL
    }

    /** The feature's value now: commercial content shows while the user has the Branch search on. */
    static Object getValue(TypeKey key) {
        switch (key) {
            case COMMERCIAL:
                return BranchInterface.branchSearchIns().isBranchOpen();
            default:
                throw new IllegalArgumentException("unknown drawer feature " + key);
        }
    }
}
