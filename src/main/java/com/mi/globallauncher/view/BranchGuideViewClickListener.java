/*
 * Interface with two no-argument callbacks, onAgreeBtnClicked and onCloseBtnClicked.
 */
package com.mi.globallauncher.view;

public interface BranchGuideViewClickListener {
        void onAgreeBtnClicked();
        void onCloseBtnClicked();
    }
