/*
 * Listens on the main thread for cell-screen deletion messages and resets the launcher's
 * user-present animation only for the message sent before a deletion.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.common.messages.DeleteCellScreenMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Launcher$DeleteCellScreenMessageHandler {
    final Launcher outer;

    Launcher$DeleteCellScreenMessageHandler(final Launcher launcher) {
        this.outer = launcher;
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(DeleteCellScreenMessage message) {
        // A message with any other delete time has no effect.
        if (message.getDeleteTime() == DeleteCellScreenMessage.BEFORE_DELETE) {
            Launcher.userPresentAnimationOf(this.outer).resetAnimation();
        }

    }
}
