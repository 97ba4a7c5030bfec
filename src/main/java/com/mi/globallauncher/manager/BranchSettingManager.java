/*
 * Handles the settings-screen side of the search switch: which settings entries appear, and the
 * privacy-terms dialog shown when the user turns the switch on. Turning it off writes the switch
 * directly. Turning it on shows the dialog, whose OK button opts in and whose cancel button sets
 * the switch back off. The dialog's dismissal reports the resulting switch state to the settings
 * callback. That callback comes through the WeakReference given to setBranchSettingCallBack, which
 * has to be set first; once its referent is collected, controlBranchSetting and the dismiss
 * listener do nothing.
 */
package com.mi.globallauncher.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mi.globallauncher.R;
import com.mi.globallauncher.branchInterface.IBranchSettingCallBack;
import com.mi.globallauncher.branchInterface.IBranchSettingManager;
import com.mi.globallauncher.util.BranchSwitchController;
import com.mi.globallauncher.view.BranchSearchGuide;
import com.mi.globallauncher.view.GeneralDialog;
import com.miui.privacy.track.SensorsAnalyticsCollector;

import java.lang.ref.WeakReference;

class BranchSettingManager implements IBranchSettingManager {

    /**
     * Weak, so the eagerly created singleton holds no strong reference to the settings screen.
     */
    private WeakReference<IBranchSettingCallBack> weakReferenceCallBack;
    /**
     * Last dialog built by branchSettingChange; the OK and cancel buttons dismiss it without
     * clearing the field, while privacyDialogDestroy clears it.
     */
    private GeneralDialog mBranchPrivacyDialog;
    private static final BranchSettingManager instance = new BranchSettingManager();

    private BranchSettingManager(){

    }

    public static BranchSettingManager getInstance(){
        return instance;
    }

    /**
     * Same condition as the branch-entry check in controlBranchSetting: India region, drawer open
     * by default, and the remote config enabling the feature.
     */
    public boolean branchAutoAddAppShortcut() {

        return BranchSwitchController.isIndiaRegion()
                && BranchInterface.getCommercialPref().openDrawerByDefault()
                && BranchInterface.branchSearchIns().isBranchRemoteConfigEnabled();
    }

    /**
     * True opens the terms dialog and leaves the switch untouched until a button is pressed; false
     * turns the switch off at once with no dialog. Link styling receives !isLightMode, the dark
     * flag.
     */
    public void branchSettingChange(Boolean newValue, Activity activity, boolean isLightMode) {

        //弹出服务协议弹窗及取消或确定的点击逻辑

        if (newValue) {

            // The dismiss listener fires on every close path, whether OK, cancel or
            // privacyDialogDestroy, so the callback hears the switch state after each one.
            mBranchPrivacyDialog = new GeneralDialog.Builder(activity)
                    .setCustomView(R.layout.branch_privacy_dialog_view)
                    .setDisAmount(0.6F)
                    .setGravity(Gravity.BOTTOM)
                    .setOnDismissListener(this::onPrivacyDialogDismiss)
                    .create();

            mBranchPrivacyDialog.show();

            View contentView = mBranchPrivacyDialog.getContentView();

            TextView txtContent1 = contentView.findViewById(R.id.txt_content1);
            txtContent1.setMovementMethod(LinkMovementMethod.getInstance());

            TextView txtContent2 = contentView.findViewById(R.id.txt_content2);
            txtContent2.setMovementMethod(LinkMovementMethod.getInstance());

            BranchSearchGuide.setMiTextLinkOpenWithWebView(activity, txtContent1, !isLightMode);
            BranchSearchGuide.setTextLinkOpenWithWebView(activity, txtContent2, !isLightMode);


            TextView btnCancel = contentView.findViewById(R.id.btn_cancel);
            btnCancel.setOnClickListener(new BranchSettingClickListener(this));

            TextView btnOk = contentView.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(this::onOkClicked);




        } else {
            // 尝试关闭开关
            BranchInterface.branchSearchIns().setBranchSwitchOn(false);
        }

    }

    //自定义桌面设置检测
    public void controlBranchSetting() {
        // Two independent decisions. Both require India region and drawer-by-default, then each
        // checks its own remote flag. Each entry is either changed or removed, never left as is.
        IBranchSettingCallBack callBack = weakReferenceCallBack.get();
        if (callBack == null){
            return ;
        }
        if(BranchSwitchController.isIndiaRegion()
                && BranchInterface.getCommercialPref().openDrawerByDefault()
                && BranchInterface.branchSearchIns().isBranchRemoteConfigEnabled()) {
            callBack.changeBranchSetting();
        } else{
            callBack.removeBranchSetting();
        }
        if(BranchSwitchController.isIndiaRegion()
                && BranchInterface.getCommercialPref().openDrawerByDefault()
                && BranchInterface.branchSearchIns().isQuickSearchRemoteConfigEnabled()) {
            callBack.changeQuickSetting();
        } else{
            callBack.removeQuickSetting();
        }
    }

    public void onPrivacyDialogDismiss(DialogInterface dialog) {
        IBranchSettingCallBack callBack = weakReferenceCallBack.get();
        if (callBack != null){
             callBack.setMiHomePrivacyDialogDismiss(BranchInterface.branchSearchIns().isBranchSwitchOn());
        }
    }

    public void onCancelClicked(View v) {
        cancelPrivacyDialog(v);
    }

    /** The privacy dialog's cancel button (BranchSettingClickListener). */
    void cancelPrivacyDialog(View v) {
        // The switch is written before dismissing, so the dismiss listener reads the switch after
        // this write.
        BranchInterface.branchSearchIns().setBranchSwitchOn(false);
        mBranchPrivacyDialog.dismiss();
    }

    /**
     * Records the click, enables the switch with the region flag, marks the feature as opened and
     * opts into tracking, all before the dismissal triggers onPrivacyDialogDismiss.
     */
    public void onOkClicked(View v) {
        BranchInterface.getCommercialPref().setBranchSearchGuideOpenClicked();

        //打开开关
        BranchInterface.branchSearchIns().setBranchInitSwitchOn(true, BranchSwitchController.isIndiaRegion());
        BranchInterface.branchSearchIns().setBranchHasBeenOpened(true);
        BranchInterface.branchSearchIns().optInTracking();

        SensorsAnalyticsCollector.trackBranchTermServiceAlertOk();

        mBranchPrivacyDialog.dismiss();
    }

    /**
     * Only a dialog still showing is dismissed and cleared; its dismissal still runs the dismiss
     * listener.
     */
    public void privacyDialogDestroy() {
        if(mBranchPrivacyDialog != null && mBranchPrivacyDialog.isShowing()) {
            mBranchPrivacyDialog.dismiss();
            mBranchPrivacyDialog = null;
        }
    }
    public void setBranchSettingCallBack(WeakReference<IBranchSettingCallBack> weakReferenceCallBack){
        this.weakReferenceCallBack = weakReferenceCallBack;
    }
}
