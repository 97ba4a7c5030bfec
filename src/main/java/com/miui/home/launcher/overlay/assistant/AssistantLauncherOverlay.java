/*
 * Assistant-specific overlay that passes host callbacks to two helpers created in setClient.
 * Overlay calls, invokes, scroll, update and service-state events go to the drag helper, with
 * super handling the shared part first where it is called. Install requests go to the install
 * helper. setClient must run before any of these callbacks, because both helper fields stay null
 * until then.
 */
package com.miui.home.launcher.overlay.assistant;

import android.os.Bundle;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.overlay.LauncherOverlay;
import com.miui.home.launcher.overlay.LauncherOverlayMIUI;
import com.miui.launcher.overlay.client.LauncherClient;

public class AssistantLauncherOverlay extends LauncherOverlayMIUI {
    private AssistantDragOverlay mDragOverlay;
    private AssistantInstallOverlay mInstaller;

    public AssistantLauncherOverlay(Launcher launcher) {
        super(launcher);
    }

    @Override
    public void hideOverlay(boolean animation) {
        if (mClient != null) {
            // Hide mode is 2 while a drag started from the assistant is in progress, so that case
            // overrides the animation flag. Otherwise it is 1 when animated and 0 when not.
            mClient.hideOverlay(mLauncher.getDragController().isDraggingFromAssistant() ? 2 : (animation ? 1 : 0));
        }
    }

    @Override
    public Bundle onOverlayCall(String str, String str2, Bundle bundle) {
        // Returns whatever Bundle the drag helper produces; this class adds nothing to it.
        return mDragOverlay.onOverlayCall(str, str2, bundle);
    }

    @Override
    public void onOverlayInvoke(String str, String str2, Bundle bundle) {
        mDragOverlay.onOverlayInvoke(str, str2, bundle);
    }

    @Override
    public void onOverlayScrollEnd(float progress) {
        super.onOverlayScrollEnd(progress);
        mDragOverlay.onOverlayScrollEnd(progress);
    }

    @Override
    public void onOverlayUpdate(int index, int offset) {
        super.onOverlayUpdate(index, offset);
        mDragOverlay.onOverlayUpdate(index, offset);
    }

    @Override
    public void onServiceStateChanged(boolean success) {
        super.onServiceStateChanged(success);
        mDragOverlay.onServiceStateChanged(success);
    }

    @Override
    public int requestInstallApp(ItemInfo info, boolean create, Bundle options) {
        // The result code comes straight from the install helper.
        return mInstaller.requestInstall(info, create, options);
    }

    @Override
    public void setClient(LauncherClient launcherClient) {
        super.setClient(launcherClient);
        // Each new client replaces both helpers. Any drag callback set earlier does not carry over
        // and must be set again.
        mDragOverlay = new AssistantDragOverlay(mLauncher, launcherClient);
        mInstaller = new AssistantInstallOverlay(launcherClient);
    }

    public void setDragCallback(AssistantDragCallback assistantDragCallback) {
        // Works only after setClient, since it reaches the drag helper.
        mDragOverlay.setDragCallback(assistantDragCallback);
    }

    @Override
    public void setLauncherOverlay(LauncherOverlay launcherOverlay) {
        // Super is not called; the overlay is registered on the launcher through its
        // assistant-specific setter instead.
        mLauncher.setAssistantOverlay(launcherOverlay);
    }
}
