/*
 * Decides whether the back gesture is enabled on the launcher and passes that flag on. The
 * decision rests on the fs gesture config, window focus, resume state, and which launcher state or
 * overlay is showing. Nothing happens unless fs gestures are in use and either the gesture service
 * is set or the SDK is at least R.
 */
package com.miui.home.launcher;

import android.util.Log;

import com.miui.home.launcher.folder.FolderSheet;
import com.miui.home.recents.GestureSoscController;
import com.miui.launcher.utils.SdkVersion;

class Launcher$NotifyBackGestureStatus implements Runnable {
    final Launcher outer;

    Launcher$NotifyBackGestureStatus(final Launcher launcher) {
        this.outer = launcher;
    }

    @Override
    public void run() {
        final boolean usingFsGesture = DeviceConfig.usingFsGesture();
        final boolean showBackGestureInEditingMode = DeviceConfig.showBackGestureInEditingMode();
        Log.e("Launcher", "notifyBackGestureStatus:run usingFsGesture=" + usingFsGesture + "   show=" + showBackGestureInEditingMode + "   focus=" + Launcher.callHasWindowFocus(this.outer) + "   pause=" + Launcher.isNotResumedOf(this.outer));
        if ((Launcher.fsGestureServiceOf(this.outer) != null || SdkVersion.ATLEAST_R) && usingFsGesture) {
            if (showBackGestureInEditingMode) {
                // In this mode the update runs only when callHasWindowFocus holds or isNotResumedOf does
                // not.
                if (Launcher.callHasWindowFocus(this.outer) || !Launcher.isNotResumedOf(this.outer)) {
                    if (this.outer.isInState(LauncherState.OVERVIEW) && this.outer.getRecentsContainer() != null && this.outer.getRecentsContainer().isInLandscapeOverview()) {
                        // In landscape overview the status is forced true with a type tag,
                        // bypassing the general rule below.
                        Launcher.callChangeBackGestureStatus(this.outer, true, "typefrom_landscape_overview");
                    }
                    else {
                        final Launcher launcher = this.outer;
                        boolean b = true;
                        // b stays true while editing, a folder, feed, all apps, overview, feed
                        // overlay or widget thumbnails are showing. Outside all of these it is
                        // true only for a showing folder sheet or a half split that is not
                        // minimized. Example: plain home screen, no sheet, no split gives false.
                        if (!launcher.isInNormalEditing() && !this.outer.isFolderShowing() && !this.outer.isInState(LauncherState.FEED_STATE) && !this.outer.isInState(LauncherState.ALL_APPS) && !this.outer.isInState(LauncherState.OVERVIEW) && !this.outer.isInState(LauncherState.FEED_OVERLAY_STATE) && !this.outer.isWidgetThumbnailViewShowing()) {
                            if (FolderSheet.isFolderSheetViewShow || GestureSoscController.getInstance().isHalfSplitAndNotMinimize()) {
                                b = true;
                            }
                            else {
                                b = false;
                            }
                        }
                        Launcher.callChangeBackGestureStatusWithoutType(launcher, b);
                    }
                }
            }
            else {
                // Without back gesture in editing mode, the flag simply mirrors callHasWindowFocus.
                final Launcher outer = this.outer;
                Launcher.callChangeBackGestureStatusWithoutType(outer, Launcher.callHasWindowFocus(outer));
            }
        }
    }
}
