package com.mi.globallauncher.manager;

/**
 * The search guide's two buttons.
 */
public interface IBranchSearchGuideCallback {
    /** The main button: turn the search on. */
    void onClickMain();

    /** The second button: read the privacy terms first. */
    void onClickSecondary();
}
