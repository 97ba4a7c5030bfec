package com.mi.globallauncher.branchInterface;

import android.app.Application;

/**
 * The Branch search's guides in the drawer: the search guide, its privacy dialog and the
 * drag-icon guide.
 */
public interface IBranchGuildController {
    void init(Application application, IBranchGuildCallBack callback);

    void showBranchSearchGuideView();

    void hideBranchSearchGuideView();

    boolean isBranchSearchGuideViewVisible();

    /** Hides the guide that shows; true when the back press was taken. */
    boolean controlOnBackPressed(boolean execHandles);

    void handleAfterBranchSearchGuideViewHide();

    void handleDragAndHideAppsGuideViewAfterGuide();

    boolean isDragIconGuideVisible();

    void hideDragIconGuideViewIfNeeded();

    void branchGuideAgreed();

    void closeAllAppsDialog();

    void dismissPrivacyDialog();

    boolean isHasBranch();

    void setHasBranch(boolean hasBranch);
}
