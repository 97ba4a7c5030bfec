/*
 * Drives the India-region search guide in the launcher. It manages three things: a full-screen
 * guide dialog, a bottom privacy-terms dialog opened from the guide's secondary button, and a
 * drag-icon guide obtained from the callback. All launcher access goes through the
 * IBranchGuildCallBack passed to init, so init has to run before the dialogs can appear. The
 * methods that open the guide or privacy dialog, or close them through the launcher, return early
 * outside India or when the callback reports launcherNull(). Agreeing in either the guide or the
 * privacy dialog ends in branchGuideAgreed, which turns quick search on, records guide type 1 as
 * shown and rebuilds the guide. Dialog and guide objects are nulled once dismissed, so the fields
 * are the record of what is open.
 */
package com.mi.globallauncher.manager;

import android.app.Application;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mi.globallauncher.R;
import com.mi.globallauncher.branchInterface.IBranchGuildCallBack;
import com.mi.globallauncher.branchInterface.IBranchGuildController;
import com.mi.globallauncher.util.BranchSwitchController;
import com.mi.globallauncher.view.BranchSearchGuide;
import com.mi.globallauncher.view.GeneralDialog;
import com.mi.globallauncher.view.GeneralFullScreenDialog;
import com.mi.globallauncher.view.TapTargetView;
import com.miui.privacy.track.SensorsAnalyticsCollector;

/**
 * Lazily created singleton; the one instance holds all dialog state, so every caller shares one
 * set of open dialogs.
 */
class BranchGuildController implements IBranchGuildController {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile BranchGuildController instance;

    /**
     * Application context from init, used for resolving colors and building the guide view; dialog
     * windows are created on callback.getLauncher() instead.
     */
    private Application mContext;

    private TapTargetView mDragIconGuide;
    private BranchSearchGuide mBranchSearchGuideView;
    private GeneralDialog mBranchPrivacyDialog;
    private GeneralFullScreenDialog mBranchSearchGuideDialog;
    /**
     * Light/dark flag, re-read from the callback each time a dialog is built and then passed into
     * theming and link setup.
     */
    private Boolean mIsLightMode;
    private IBranchGuildCallBack callback;

    /**
     * Plain public flag read and written through isHasBranch and setHasBranch; nothing else in
     * this class consults it.
     */
    public boolean hasBranch = true;

    private BranchGuildController(){
    }

    public static IBranchGuildController getInstance(){
        if (instance == null){
            synchronized (BranchGuildController.class){
                if (instance == null){
                    instance = new BranchGuildController();
                }
            }
        }
        return instance;
    }

    /**
     * The drag-icon guide stays wanted until the commercial preference records it as shown.
     */
    private static boolean needShowGuide() {
        return !BranchInterface.getCommercialPref().isDragIconToHomeGuideShow();
    }

    /**
     * Builds the bottom privacy-terms dialog, reached from the guide's secondary button; a dialog
     * already showing is kept rather than stacked.
     */
    private void showSearchGuidePrivacyDialog() {

        if(!BranchSwitchController.isIndiaRegion()){
            return;
        }

        if (mBranchPrivacyDialog != null && mBranchPrivacyDialog.isShowing()) return;

        if (callback!=null && !callback.launcherNull()) {

            // The window is anchored to the launcher from the callback, and navigation events on
            // it dismiss it through dismissPrivacyDialog.
            mBranchPrivacyDialog = new GeneralDialog.Builder(callback.getLauncher())
                    .setCustomView(R.layout.branch_privacy_dialog_view)
                    .setDisAmount(0.6F)
                    .setGravity(Gravity.BOTTOM).create();

            mBranchPrivacyDialog.addNaviCallbackListener(this::dismissPrivacyDialog);

            mBranchPrivacyDialog.show();

            View contentView = mBranchPrivacyDialog.getContentView();

            // LinkMovementMethod makes the link spans in both text blocks clickable; the callback
            // then sets how those links open, using the same light/dark flag.
            TextView txtContent1 = contentView.findViewById(R.id.txt_content1);
            txtContent1.setMovementMethod(LinkMovementMethod.getInstance());

            TextView txtContent2 = contentView.findViewById(R.id.txt_content2);
            txtContent2.setMovementMethod(LinkMovementMethod.getInstance());

            mIsLightMode = callback.isLightMode();

            // update mi home color mode
            updateSearchGuidePrivacyDialogColor(contentView, mIsLightMode);

            callback.setTextLinkOpenWithWebView(txtContent1, txtContent2, mIsLightMode);

            // Both buttons dismiss the dialog; only OK goes on to agreement in onOkPrivacyClicked.
            TextView btnCancel = contentView.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(this::onCancelPrivacyClicked);

            TextView btnOk = contentView.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(this::onOkPrivacyClicked);

        }
    }

    /**
     * Light mode gives the light background, a black title and alpha70black body and cancel text.
     * Dark mode uses the dark background, a white title and alpha50white text. The OK button only
     * gets a background here, so its text color stays as the layout sets it.
     */
    private void updateSearchGuidePrivacyDialogColor(View contentView, boolean lightMode){

        RelativeLayout dialogBG = contentView.findViewById(R.id.dialog_bg);
        TextView txtTitle = contentView.findViewById(R.id.txt_title);
        TextView txtContent1 = contentView.findViewById(R.id.txt_content1);
        TextView txtContent2 = contentView.findViewById(R.id.txt_content2);
        TextView txtContent3 = contentView.findViewById(R.id.txt_content3);
        TextView btnCancel = contentView.findViewById(R.id.btn_cancel);
        TextView btnOk = contentView.findViewById(R.id.btn_ok);

        if (lightMode) {
            dialogBG.setBackgroundResource(R.drawable.common_dialog_background_light);
            txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            txtContent1.setTextColor(ContextCompat.getColor(mContext, R.color.alpha70black));
            txtContent2.setTextColor(ContextCompat.getColor(mContext, R.color.alpha70black));
            txtContent3.setTextColor(ContextCompat.getColor(mContext, R.color.alpha70black));

            btnCancel.setTextColor(ContextCompat.getColor(mContext, R.color.alpha70black));
            btnCancel.setBackgroundResource(R.drawable.common_dialog_btn_bg_light);

            btnOk.setBackgroundResource(R.drawable.common_dialog_btn_bg_light);
        } else {
            dialogBG.setBackgroundResource(R.drawable.common_dialog_background_dark);
            txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            txtContent1.setTextColor(ContextCompat.getColor(mContext, R.color.alpha50white));
            txtContent2.setTextColor(ContextCompat.getColor(mContext, R.color.alpha50white));
            txtContent3.setTextColor(ContextCompat.getColor(mContext, R.color.alpha50white));

            btnCancel.setTextColor(ContextCompat.getColor(mContext, R.color.alpha50white));
            btnCancel.setBackgroundResource(R.drawable.common_dialog_btn_bg_dark);

            btnOk.setBackgroundResource(R.drawable.common_dialog_btn_bg_dark);
        }
    }

    /**
     * Shared end point for the guide's main button and the privacy dialog's OK button. Guide type
     * 1 is recorded as shown before the rebuild, so showBranchSearchGuideView picks type 4 for the
     * new guide.
     */
    public void branchGuideAgreed() {
        if(mBranchSearchGuideView != null) {
            mBranchSearchGuideView.onAgreeBtnClicked();
        }
        // 打开开关
        BranchInterface.branchSearchIns().setQuickSearchSwitchOn(true);

        BranchInterface.getCommercialPref().setGuildType1AlreadyShow(true);

        //内容提示更改为开启成功提示
        hideBranchSearchGuideView();
        showBranchSearchGuideView();

        SensorsAnalyticsCollector.trackBranchSearchGuideOpen();
    }

    /**
     * Acts only in the India region, and only when a callback is set and reports launcherNull() as
     * false.
     */
    public void closeAllAppsDialog(){
        if(!BranchSwitchController.isIndiaRegion()){
            return;
        }
        if(callback !=null && !callback.launcherNull()){
            // The privacy dialog and guide are closed before the launcher closes its all-apps
            // dialog.
            if (mBranchPrivacyDialog != null && mBranchPrivacyDialog.isShowing()) {
                mBranchPrivacyDialog.dismiss();
                mBranchPrivacyDialog = null;
            }
            hideBranchSearchGuideView();
            callback.closeAllAppsDialog();
        }


    }

    /**
     * Back-key handler that returns true when it consumed the press, false otherwise. The guide
     * dialog is checked first, then the drag-icon guide. With execHandles false, the follow-up in
     * handleAfterBranchSearchGuideViewHide is skipped.
     */
    public boolean controlOnBackPressed(boolean execHandles){
        if (isBranchSearchGuideViewVisible()) {

            hideBranchSearchGuideView();

            if (execHandles) {
                handleAfterBranchSearchGuideViewHide();
            }
            return true;
        }
        if (isDragIconGuideVisible()) {
            hideDragIconGuideViewIfNeeded();
            return true;
        }
        return false;
    }

    /**
     * On the first drawer visit it only records the visit, and only if the apps view is visible.
     * Later, an open quick search gets search-bar focus; otherwise the drag-icon guide may be
     * shown.
     */
    public void handleAfterBranchSearchGuideViewHide() {

        if (!BranchInterface.getCommercialPref().isFirstTimeEnterDrawer()){
            if(callback !=null && callback.appsViewVisibility()) {
                BranchInterface.getCommercialPref().setFirstTimeEnterDrawer(true);
            }
        } else {
            if (BranchInterface.branchSearchIns().isQuickSearchOpen()){
                if (callback != null) {
                    callback.searchBarRequestFocus();
                }
            } else {
                handleDragAndHideAppsGuideViewAfterGuide();
            }

        }
    }

    /**
     * Asks the callback for the drag-icon guide unless the preference says it was shown or it is
     * visible now. The returned view is kept so back presses can dismiss it.
     */
    public void handleDragAndHideAppsGuideViewAfterGuide() {

        boolean needShowGuide = BranchGuildController.needShowGuide();

        if (!needShowGuide) return;

        if (!(mDragIconGuide != null && mDragIconGuide.isVisible())) {
            if(callback != null) {
                mDragIconGuide = callback.showGuide();
            }
        }
    }


    /**
     * Tears down the guide dialog and view. Exceptions are printed rather than passed to the
     * caller.
     */
    public void hideBranchSearchGuideView() {

        if(
                !BranchSwitchController.isIndiaRegion()
        ) {
            return;
        }

        try {
            if (callback != null) {
                if (callback.launcherNull()) {
                    return;
                }

                if (mBranchSearchGuideDialog != null && mBranchSearchGuideDialog.isShowing()) {
                    mBranchSearchGuideDialog.dismiss();
                    mBranchSearchGuideDialog = null;
                }

                // Returning here skips the indicator update when no guide view exists, for example
                // on a second hide call.
                if (mBranchSearchGuideView == null) return;
                mBranchSearchGuideView.onHide();
                mBranchSearchGuideView = null;

                callback.updateAllAppsIndicator();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDragIconGuideViewIfNeeded() {
        if (mDragIconGuide != null && mDragIconGuide.isVisible()) {
            // Dropping the reference lets handleDragAndHideAppsGuideViewAfterGuide request a fresh
            // guide from the callback next time.
            mDragIconGuide.dismiss(true);
            mDragIconGuide = null;
        }
    }

    /**
     * mContext is set before the null check, so a null callback throws with the context already
     * replaced and the old callback kept.
     */
    public void init(Application application, IBranchGuildCallBack callback){
        this.mContext = application;
        if(callback != null) {
            this.callback = callback;
        } else {
            throw new RuntimeException("call back cannot be null");
        }

    }

    public boolean isBranchSearchGuideViewVisible() {
        return mBranchSearchGuideDialog != null && mBranchSearchGuideDialog.isShowing();
    }

    public boolean isDragIconGuideVisible() {
        return mDragIconGuide != null && mDragIconGuide.isVisible();
    }

    public boolean isHasBranch() {
        return hasBranch;
    }

    /**
     * Cancel only dismisses; the switch and preferences are left as they were.
     */
    public void onCancelPrivacyClicked(View v) {
        if (mBranchPrivacyDialog != null && mBranchPrivacyDialog.isShowing()) {
            mBranchPrivacyDialog.dismiss();
            mBranchPrivacyDialog = null;
        }
    }

    /**
     * The dialog is dismissed first, so branchGuideAgreed's hide/show cycle runs with the privacy
     * dialog gone.
     */
    public void onOkPrivacyClicked(View v) {
        if (mBranchPrivacyDialog != null && mBranchPrivacyDialog.isShowing()) {
            mBranchPrivacyDialog.dismiss();
            mBranchPrivacyDialog = null;
        }

        branchGuideAgreed();
        callback.onPrivacyAgreed();

        SensorsAnalyticsCollector.trackBranchTermServiceAlertOk();
    }

    public void setHasBranch(boolean hasBranch) {
        this.hasBranch = hasBranch;
    }

    /**
     * Navigation-event listener registered on the privacy dialog.
     */
    public void dismissPrivacyDialog(){
        if (mBranchPrivacyDialog != null && mBranchPrivacyDialog.isShowing()) {
            mBranchPrivacyDialog.dismiss();
            mBranchPrivacyDialog = null;
        }
    }
    /**
     * Builds and shows the full-screen guide dialog; a guide dialog already showing is dismissed
     * first, so only the new one stays open.
     */
    public void showBranchSearchGuideView(){
        if(!BranchSwitchController.isIndiaRegion()){
            return;
        }
        try {
            if (callback!= null) {
                if (callback.launcherNull()){
                    return;
                }
                if (mBranchSearchGuideDialog != null && mBranchSearchGuideDialog.isShowing()) {
                    mBranchSearchGuideDialog.dismiss();
                    mBranchSearchGuideDialog = null;
                }


                mBranchSearchGuideView = BranchSearchGuide.getBranchSearchGuideView(mContext);

                // Guide type passed to the view is 1 while drawer mode was switched on for this
                // feature and type 1 is not yet recorded as shown, otherwise 4. Example: drawer
                // flag true and shown flag false gives 1; after branchGuideAgreed sets the shown
                // flag it gives 4.
                int type = 4;

                if( BranchInterface.getCommercialPref().isChangeToDrawerForBranch()) {
                    if ( !BranchInterface.getCommercialPref().isGuildType1AlreadyShow()) {
                        type = 1;
                    }
                }

                mIsLightMode = callback.isLightMode();

                mBranchSearchGuideView.initBranchSearchGuideView(mIsLightMode, new IBranchSearchGuideCallback() {
                    @Override
                    public void onClickMain() {
                        // instance is the static singleton field, so this is non-null whenever the
                        // controller came from getInstance.
                        if(instance != null) {
                            branchGuideAgreed();
                        }
                    }

                    @Override
                    public void onClickSecondary() {
                        // Acts only while both the guide dialog and view exist, then opens the
                        // privacy dialog without closing the guide.
                        if(mBranchSearchGuideDialog != null && mBranchSearchGuideView != null) {
                            mBranchSearchGuideView.onCancelBtnClicked();

                            showSearchGuidePrivacyDialog();
                        }
                    }

                }, type);

                mBranchSearchGuideDialog = new GeneralFullScreenDialog.Builder(callback.getLauncher())
                        .setDisAmount(0.6F)
                        .setGravity(Gravity.BOTTOM).create();

                // The guide view becomes the content before show(), and the show analytics event
                // is sent only if no exception occurred before it.
                mBranchSearchGuideDialog.setContentView(mBranchSearchGuideView);
                mBranchSearchGuideDialog.show();

                SensorsAnalyticsCollector.trackBranchSearchGuideShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
