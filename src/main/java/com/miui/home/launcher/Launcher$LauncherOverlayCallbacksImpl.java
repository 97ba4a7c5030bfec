/*
 * Passes overlay scroll progress to the launcher's workspace and keeps the last progress on the
 * launcher, so a repeated value is skipped. When progress lands exactly on 1 or 0, it records the
 * overlay as opened or closed and signals the end of the scroll.
 */
package com.miui.home.launcher;

import android.util.Log;

import com.miui.home.launcher.overlay.LauncherOverlayCallbacks;

class LauncherOverlayCallbacksImpl implements LauncherOverlayCallbacks {
    final Launcher outer;

    LauncherOverlayCallbacksImpl(Launcher launcher) {
        this.outer = launcher;
    }

    @Override
    public void onScrollChanged(float progress) {
        // A null workspaceOf drops the update without storing the progress.
        if (Launcher.workspaceOf(this.outer) != null) {
            // Float.compare checks for exact equality, so 0.5 arriving after 0.5 does nothing.
            if (Float.compare(Launcher.overlayScrollProgressOf(this.outer), progress) != 0) {
                Log.d("Launcher", "LauncherOverlayCallbacksImpl_onScrollChanged:" + progress);
                Launcher.workspaceOf(this.outer).onOverlayScrollChanged(progress);
                // Only the exact end points count; 0.999 moves the workspace but leaves the opened
                // flag unchanged.
                if (Float.compare(1.0F, progress) == 0) {
                    Launcher.setOverlayOpenedOf(this.outer, true);
                    this.outer.onOverlayScrollEnd();
                } else if (Float.compare(0.0F, progress) == 0) {
                    Launcher.setOverlayOpenedOf(this.outer, false);
                    this.outer.onOverlayScrollEnd();
                }

                // The progress is stored last, so the check above compares against the previous
                // call's value.
                Launcher.setOverlayScrollProgressOf(this.outer, progress);
            }

        }
    }
}
