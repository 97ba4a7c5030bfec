/*
 * Receives system UI's overview proxy calls and passes them on to the launcher's side.
 * onInitialize unwraps the shell binders from the bundle on the calling thread, then hands them to
 * SystemUiProxyWrapper on the main thread. System UI state changes are split the same way: stored
 * at once, published later. Overview show, hide, toggle and tip calls go to the recents
 * implementation from recentsImplOf, focused-notification calls go to StatusBarIconTypeAnimHelper
 * or to the launcher's QuickstepAppTransitionManagerImpl, and the navigation bar, assistant and
 * back callbacks do nothing.
 */
package com.miui.home.recents;

import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.util.Log;

import com.android.systemui.shared.recents.IOverviewProxy$Stub;
import com.android.wm.shell.onehanded.IOneHanded;
import com.android.wm.shell.pip.IPip;
import com.android.wm.shell.pip.IPip$Stub;
import com.android.wm.shell.recents.IRecentTasks;
import com.android.wm.shell.sosc.ISoScSplitScreen;
import com.android.wm.shell.sosc.ISoScSplitScreen$Stub;
import com.android.wm.shell.splitscreen.ISplitScreenT;
import com.android.wm.shell.splitscreen.ISplitScreenU;
import com.android.wm.shell.splitscreen.ISplitScreenU$Stub;
import com.android.wm.shell.transition.IShellTransitions;
import com.android.wm.shell.transition.IShellTransitions$Stub;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.anim.StatusBarIconTypeAnimHelper;

class TouchInteractionService$OverviewProxyBinder extends IOverviewProxy$Stub {
    /**
     * Every proxy call reaches the service through this field, though recentsImplOf ignores it and
     * returns the Application's recents implementation.
     */
    final TouchInteractionService touchInteractionService;

    TouchInteractionService$OverviewProxyBinder(final TouchInteractionService touchInteractionService) {
        super();
        this.touchInteractionService = touchInteractionService;
    }

    public void onActiveNavBarRegionChanges(final Region region) {
    }

    public void onAssistantAvailable(final boolean available) {
    }

    public void onAssistantVisibilityChanged(final float visibility) {
    }

    public void onBackAction(final boolean completed, final int downX, final int downY, final boolean isButton, final boolean swipeLeft) {
    }

    /**
     * Starts the focused-notification launch only when a launcher exists, its transition manager
     * is a QuickstepAppTransitionManagerImpl, and isCloseAnimator reports false; if any check
     * fails, the call does nothing.
     */
    public void onFocusNotifClicked() {
        final Launcher launcher = Application.getLauncher();
        if (launcher != null && launcher.getAppTransitionManager() != null) {
            if (launcher.getAppTransitionManager() instanceof QuickstepAppTransitionManagerImpl) {
                if (!AnimatorDurationScaleHelper.isCloseAnimator()) {
                    ((QuickstepAppTransitionManagerImpl)launcher.getAppTransitionManager()).onFocusNotifyStartActivity();
                }
            }
        }
    }

    public void onFocusNotifyAnimFinish() {
        StatusBarIconTypeAnimHelper.INSTANCE.onFocusNotifyAnimFinish();
    }

    public void onFocusedNotifUpdate(final String key, final Icon icon, final Rect rect) {
        StatusBarIconTypeAnimHelper.INSTANCE.onFocusedNotifUpdate(key, icon, rect);
    }

    public void onInitialize(final Bundle bundle) {
        Log.d("TouchInteractionService", "TouchInteractionService::onInitialize");
        // Each binder is taken from the bundle by its key before anything is posted, so the
        // main-thread task only receives the ready proxies.
        final IPip pip = IPip$Stub.asInterface(bundle.getBinder("extra_shell_pip"));
        final IOneHanded oneHanded = IOneHanded.Stub.asInterface(bundle.getBinder("extra_shell_one_handed"));
        // The same bundle key is read into both ISplitScreenU and ISplitScreenT, so both proxies
        // wrap one binder; a missing key makes getBinder return null.
        final ISplitScreenU splitScreenU = ISplitScreenU$Stub.asInterface(bundle.getBinder("extra_shell_split_screen"));
        final ISplitScreenT splitScreenT = ISplitScreenT.Stub.asInterface(bundle.getBinder("extra_shell_split_screen"));
        final IRecentTasks recentTasks = IRecentTasks.Stub.asInterface(bundle.getBinder(TouchInteractionService.KEY_EXTRA_SHELL_RECENT_TASKS));
        final ISoScSplitScreen soscSplitScreen = ISoScSplitScreen$Stub.asInterface(bundle.getBinder("extra_shell_sosc_split_screen"));
        final IShellTransitions shellTransitions = IShellTransitions$Stub.asInterface(bundle.getBinder("extra_shell_shell_transitions"));
        // On the main thread the steps run in order: proxies are stored, then remote transitions
        // are registered if a launcher exists, then onInitializedOf is called with null.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            SystemUiProxyWrapper.INSTANCE.get(bundle).setProxyByBundle(bundle, pip, oneHanded, splitScreenU, splitScreenT, recentTasks, soscSplitScreen, shellTransitions);
            final Launcher launcher = Application.getLauncher();
            if (launcher != null && launcher.getAppTransitionManager() != null) {
                launcher.getAppTransitionManager().registerRemoteTransitions();
            }
            // With null as the follow-up, onInitialized only logs the flags stored so far.
            TouchInteractionService.onInitializedOf(this.touchInteractionService, null);
        });
    }

    /**
     * Forwarded only when fromAltTab is true and fromHomeKey is false; for example, (true, true)
     * or (false, false) is ignored.
     */
    public void onOverviewHidden(final boolean fromAltTab, final boolean fromHomeKey) {
        if (fromAltTab && !fromHomeKey) {
            TouchInteractionService.recentsImplOf(this.touchInteractionService).onOverviewHidden();
        }
    }

    public void onOverviewShown(final boolean fromAltTab) {
        TouchInteractionService.recentsImplOf(this.touchInteractionService).onOverviewShown(fromAltTab);
    }

    public void onOverviewToggle() {
        TouchInteractionService.recentsImplOf(this.touchInteractionService).onOverviewToggle();
    }

    /**
     * Unlike onFocusNotifClicked there is no isCloseAnimator check here, so the finish reaches the
     * transition manager even when the start was skipped.
     */
    public void onStatusBarLaunchAnimFinish() {
        final Launcher launcher = Application.getLauncher();
        if (launcher != null && launcher.getAppTransitionManager() != null) {
            if (launcher.getAppTransitionManager() instanceof QuickstepAppTransitionManagerImpl) {
                ((QuickstepAppTransitionManagerImpl)launcher.getAppTransitionManager()).onFocusNotifyStartActivityFinish();
            }
        }
    }

    /**
     * The flags are stored at once on the calling thread, while the follow-up onSystemUiFlagsChangedOf call is
     * queued for the main thread.
     */
    public void onSystemUiStateChanged(final int systemUiStateFlags) {
        // Until the queued task runs, getSystemUiStateFlags still returns the previous report,
        // because only onSystemUiFlagsChanged copies the value into the static field.
        TouchInteractionService.setSystemUiStateFlagsOf(this.touchInteractionService, systemUiStateFlags);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> TouchInteractionService.onSystemUiFlagsChangedOf(this.touchInteractionService));
    }

    public void onTip(final int type, final int value) {
        TouchInteractionService.recentsImplOf(this.touchInteractionService).onTip(type, value);
    }
}
