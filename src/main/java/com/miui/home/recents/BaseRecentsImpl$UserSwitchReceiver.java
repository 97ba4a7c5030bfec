/*
 * Handles user switches and unlocks for BaseRecentsImpl, doing the work on the main handler. A
 * user switch clears the recents task load plan and records whether the foreground user differs
 * from this process's user. Unless the device is folded, it then shows or hides the gesture strip
 * and back-gesture windows to match. An unlock (USER_PRESENT) only rematches the windows to the
 * top activity.
 */
package com.miui.home.recents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.miui.launcher.utils.LauncherUtils;
import com.miui.launcher.utils.MiuiSettingsUtils;

class BaseRecentsImpl$UserSwitchReceiver extends BroadcastReceiver {
    final BaseRecentsImpl impl;

    BaseRecentsImpl$UserSwitchReceiver(BaseRecentsImpl baseRecentsImpl) {
        this.impl = baseRecentsImpl;
    }

    public void onReceive(Context context, Intent intent) {
        BaseRecentsImpl$UserSwitchReceiver$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }

    final void onReceive$___twin___(Context context, Intent intent) {
        // Posting keeps handleUserSwitch on the main thread, the same thread the setting observers
        // use to read mIsInAnotherPro.
        this.impl.mHandler.post(new BaseRecentsImpl$UserSwitchReceiver$HandleRunnable(this, intent, context));
    }

    /** The main-thread step of onReceive. */
    public void handleUserSwitch(Intent intent, Context context) {
        if ("android.intent.action.USER_SWITCHED".equals(intent.getAction())) {
            // Cleared on every user switch, before and regardless of the default-home check.
            RecentsModel.getInstance(context).clearRecentsTaskLoadPlan();
            if (BaseRecentsImpl.isUseMiuiHomeAsDefaultHomeOf(this.impl)) {
                // A missing extra gives -1, which differs from this process's own id, so the flag
                // comes out true.
                int switchedUserId = intent.getIntExtra("android.intent.extra.user_handle", -1);
                int currentUserId = LauncherUtils.getUserId(android.os.Process.myUserHandle());
                BaseRecentsImpl baseRecentsImpl = this.impl;
                boolean inAnotherUser = false;
                // For example, this process runs as user 0 and the switch goes to user 10: true,
                // and the windows are hidden below. Switching back to 0 gives false.
                if (currentUserId != switchedUserId) {
                    inAnotherUser = true;
                }
                BaseRecentsImpl.setInAnotherProOf(baseRecentsImpl, inAnotherUser);
                // Folded: nothing is shown or hidden here; onExpand checks the same flag and
                // applies the state later.
                if (!SpecialFDeviceGestureHelper.getInstance().isInSFDeviceFoldedMode()) {
                    if (!BaseRecentsImpl.isInAnotherProOf(this.impl)) {
                        // Shown only while full-screen gestures are on; otherwise nothing changes
                        // for this user.
                        if (MiuiSettingsUtils.getGlobalBoolean(BaseRecentsImpl.contextOf(this.impl).getContentResolver(), "force_fsg_nav_bar")) {
                            try {
                                // The view is added only when absent, while addBackStubWindowOf runs
                                // in both cases.
                                if (BaseRecentsImpl.navStubViewOf(this.impl) == null) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("navstubview will be added: mReceiver Intent.ACTION_USER_SWITCHED userid: ");
                                    sb.append(currentUserId);
                                    Log.d("RecentsImpl", sb.toString());
                                    BaseRecentsImpl.createAndAddNavStubViewOf(this.impl);
                                }
                                BaseRecentsImpl.addBackStubWindowOf(this.impl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Another user is in front: the strip and back-gesture windows are
                        // removed, the same pair a fold runs.
                        try {
                            BaseRecentsImpl.hideNavStubViewOf(this.impl);
                            BaseRecentsImpl.clearBackStubWindowOf(this.impl);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        } else if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
            // An unlock only rematches the windows to the top activity; the user flag is left as
            // it is.
            this.impl.adaptToTopActivity();
        }
    }
}
