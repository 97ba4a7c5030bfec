/*
 * Reacts on the main thread to module load results by refreshing the launcher's newhome support
 * and then adding or removing the newhome entry.
 */
package com.miui.home.launcher;

import android.text.TextUtils;

import com.miui.home.launcher.module.ModuleLoadMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Launcher$ModuleMessageHandler {
    final Launcher outer;

    Launcher$ModuleMessageHandler(final Launcher launcher) {
        this.outer = launcher;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModuleLoadMessage message) {
        // Acts only when isSlideUpContentCenterOf holds and the newhome module loaded successfully.
        if (Launcher.isSlideUpContentCenterOf(this.outer) && message.isSuccess() && TextUtils.equals("com.miui.newhome", message.getModule())) {
            // The support refresh runs before addOrRemoveNewHome; a failed load or another module
            // name skips both.
            Launcher.callUpdateNewHomeSupport(this.outer);
            this.outer.addOrRemoveNewHome();
        }
    }
}
